package com.braladex.polyglotenglishreading.activities;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.PersistableBundle;

import com.braladex.polyglotenglishreading.Program;

import androidx.appcompat.app.AppCompatActivity;

import app.listeners.RefreshReceiver;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Base activity, locked to portrait, that listens for local UPDATE_DATA broadcasts while it is
 * started.
 */
public class DataUpdateActivity extends AppCompatActivity {
    public static final DataUpdateActivityCompanion Companion = new DataUpdateActivityCompanion();
    public static final String UPDATE_DATA = "_ON_UPDATE_DATA_";
    /**
     * Action sent by Main after cloud data is restored; this class subscribes only to UPDATE_DATA.
     */
    public static final String UPDATE_VIEW = "_ON_UPDATE_VIEW_";
    public RefreshReceiver updateReceiver;

    @Override
    public void onCreate(Bundle bundle, PersistableBundle persistableBundle) {
        super.onCreate(bundle, persistableBundle);
        // Portrait orientation is set in both onCreate overloads.
        setRequestedOrientation(1);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setRequestedOrientation(1);
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void onUpdateViews() {
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unregisters any earlier receiver first so that repeated starts never leave two
        // registered.
        if (this.updateReceiver != null) {
            LocalBroadcastManager.getInstance(Program.instance.getApplicationContext()).unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(UPDATE_DATA);
        this.updateReceiver = new RefreshReceiver(this);
        LocalBroadcastManager.getInstance(Program.instance.getApplicationContext()).registerReceiver(this.updateReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        // Unregisters before super.onStop so that no updates arrive while the activity is stopped.
        if (this.updateReceiver != null) {
            LocalBroadcastManager.getInstance(Program.instance.getApplicationContext()).unregisterReceiver(this.updateReceiver);
            this.updateReceiver = null;
        }
        super.onStop();
    }

    public static final class DataUpdateActivityCompanion {
    }
}
