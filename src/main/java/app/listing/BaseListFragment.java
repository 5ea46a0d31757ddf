package app.listing;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.o_2;

import app.broadcast.LocalBroadcasts;
import app.util.App;

public abstract class BaseListFragment extends o_2 {
    public UpdateReceiver updateReceiver;

    public abstract void refreshView();

    /**
     * Any fragment registered through J() receives this and calls refreshView.
     */
    public static void sendUpdateBroadcast() {
        Intent intent = new Intent("_ON_UPDATE_VIEW_");
        LocalBroadcasts.getInstance(App.context).sendBroadcast(intent);
    }

    @Override
    public final void J() {
        // Any receiver left from an earlier J() is removed first, so one fragment never holds two
        // registrations.
        E = true;

        if (updateReceiver != null) {
            LocalBroadcasts.getInstance(App.context).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("_ON_UPDATE_VIEW_");
        updateReceiver = new UpdateReceiver(this);
        LocalBroadcasts.getInstance(App.context).registerReceiver(updateReceiver, intentFilter);
    }

    @Override
    public final void K() {
        if (updateReceiver != null) {
            LocalBroadcasts.getInstance(App.context).unregisterReceiver(updateReceiver);
            updateReceiver = null;
        }
        E = true;
    }
}
