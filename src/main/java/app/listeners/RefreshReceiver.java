/*
 * Broadcast receiver that makes the given DataUpdateActivity refresh its views on every broadcast
 * it receives, whatever the intent holds.
 */
package app.listeners;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.braladex.polyglotenglishreading.activities.DataUpdateActivity;

public final class RefreshReceiver extends BroadcastReceiver {
    public final DataUpdateActivity activity;

    public RefreshReceiver(final DataUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        activity.onUpdateViews();
    }
}
