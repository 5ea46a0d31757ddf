/*
 * Preference click handler that starts NotificationsActivity with the stored Settings activity as
 * context. It returns true to mark the click as handled.
 */
package app.listeners;

import android.content.Intent;
import android.preference.Preference;

import com.braladex.polyglotenglishreading.activities.NotificationsActivity;
import com.braladex.polyglotenglishreading.activities.Settings;

public final class NotificationsClickListener implements Preference.OnPreferenceClickListener {
    public final Settings settings;

    public NotificationsClickListener(final Settings settings) {
        this.settings = settings;
    }

    @Override
    public final boolean onPreferenceClick(final Preference preference) {
        settings.startActivity(new Intent(settings, NotificationsActivity.class));
        return true;
    }
}
