/*
 * Runs when a view is tapped: it opens the store page for this app's own package, sets is_liked in
 * the default preferences, and sends the update broadcast so started list fragments call
 * refreshView.
 */
package app.listing;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

/**
 * Listener that opens the store page of this app and records that the
 * user liked it.
 */
public final class RateAppListener implements View.OnClickListener {

    public final Context context;
    public final LessonListFragment host;

    public RateAppListener(FragmentActivity context,
                    LessonListFragment host) {
        this.context = context;
        this.host = host;
    }

    @Override public final void onClick(View v) {
        Context context = this.context;
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY drops the store activity from the back stack once the user leaves it;
        // NEW_DOCUMENT opens it as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        host.startActivity(intent);
        // The flag is written only after startActivity returns, so an exception there leaves it
        // unset.
        PreferenceManager.getDefaultSharedPreferences(host.getContext()).edit().putBoolean("is_liked", true).apply();
        BaseListFragment.sendUpdateBroadcast();
    }
}
