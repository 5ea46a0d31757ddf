/*
 * Forwards each update broadcast to its owning fragment's refreshView.
 */
package app.listing;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class UpdateReceiver extends BroadcastReceiver {
    public final BaseListFragment owner;

    public UpdateReceiver(BaseListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Skipped when the fragment is no longer attached to an activity.
        if (owner.isAdded())
            owner.refreshView();
    }
}
