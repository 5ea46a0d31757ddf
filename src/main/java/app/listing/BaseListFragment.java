/*
 * Base for list fragments that redraw when a local update broadcast arrives. Each subclass holds
 * an UpdateReceiver registered from onStart to onStop, so only started fragments react.
 * sendUpdateBroadcast lets any code ask all of them to call refreshView.
 */
package app.listing;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.util.App;

public abstract class BaseListFragment extends Fragment {
    /**
     * Non-null only between onStart and onStop.
     */
    public UpdateReceiver updateReceiver;

    public abstract void refreshView();

    /**
     * Any fragment registered through onStart() receives this and calls refreshView.
     */
    public static void sendUpdateBroadcast() {
        // The action must equal the one added to the filter in onStart, or no receiver matches.
        Intent intent = new Intent("_ON_UPDATE_VIEW_");
        LocalBroadcastManager.getInstance(App.context).sendBroadcast(intent);
    }

    @Override
    public final void onStart() {
        // Any receiver left from an earlier onStart() is removed first, so one fragment never holds two
        // registrations.
        super.onStart();

        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(App.context).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("_ON_UPDATE_VIEW_");
        updateReceiver = new UpdateReceiver(this);
        LocalBroadcastManager.getInstance(App.context).registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public final void onStop() {
        // Unregistering before super.onStop keeps a stopped fragment from refreshing its view.
        if (updateReceiver != null) {
            LocalBroadcastManager.getInstance(App.context).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        super.onStop();
    }
}
