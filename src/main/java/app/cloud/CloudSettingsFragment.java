/*
 * Shows the cloud preferences from R.xml.settings_cloud and retitles the sync checkbox and the
 * remove-account entry with strings passed as arguments. The remove-account entry is visible only
 * while the "pref_sync_cloud" flag (default true) is on and PurchaseUtils.isGoogleLinked() holds.
 * That check runs once at creation and again from onSharedPreferenceChanged whenever the flag
 * changes, through a listener registered in onCreate and removed in onDestroy. Clicking the entry
 * opens a yes/no dialog whose yes button goes to a DialogClickListener built with code 1 and this
 * fragment.
 */
package app.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.braladex.polyglotenglishreading.R;

import app.listing.DialogClickListener;
import app.payment.PurchaseUtils;

public class CloudSettingsFragment extends PreferenceFragmentCompat
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    public String syncCloudTitle;
    public String deleteAccountTitle;
    public String deleteAccountConfirmation;

    public CheckBoxPreference syncCloudPreference;
    public Preference deleteAccountPreference;

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        // The arguments are read before super.onCreate, so the fields are set before the preferences are
        // built.
        syncCloudTitle = getArguments().getString("pref_sync_cloud_title");
        deleteAccountTitle = getArguments().getString("pref_delete_account_title");
        deleteAccountConfirmation = getArguments().getString("pref_delete_account_confirmation");

        super.onCreate(savedInstanceState);
        // Throws unless the preference manager exists, i.e. after super.onCreate.
        addPreferencesFromResource(R.xml.settings_cloud);

        syncCloudPreference = findPreference("pref_sync_cloud");
        // TextUtils.equals treats two nulls as equal, so setTitle runs only when the titles
        // differ; a missing argument (null) against an XML title clears that title.
        if (!TextUtils.equals(syncCloudTitle, syncCloudPreference.getTitle())) {
            syncCloudPreference.setTitle(syncCloudTitle);
        }

        // The key must exist in settings_cloud, or the getTitle call below throws a
        // NullPointerException.
        deleteAccountPreference = findPreference("dummy_remove_account");
        if (!TextUtils.equals(deleteAccountTitle, deleteAccountPreference.getTitle())) {
            deleteAccountPreference.setTitle(deleteAccountTitle);
        }

        // The remove-account entry is shown only while cloud sync is on and the user is linked
        boolean visible = getContext().getSharedPreferences(getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                getBoolean("pref_sync_cloud", true) && PurchaseUtils.isGoogleLinked();
        if (deleteAccountPreference.isVisible() != visible) {
            deleteAccountPreference.setVisible(visible);
        }

        deleteAccountPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(deleteAccountTitle);
                builder.setMessage(deleteAccountConfirmation);
                DialogClickListener positiveListener = new DialogClickListener(1, CloudSettingsFragment.this);
                builder.setPositiveButton(android.R.string.yes, positiveListener);
                DismissDialogListener negativeListener = new DismissDialogListener();
                builder.setNegativeButton(android.R.string.no, negativeListener);
                builder.create().show();

                // Returning false leaves the click unconsumed, so the preference's default click
                // handling still runs after the dialog is shown.
                return false;
            }
        });

        // Register here and unregister in onDestroy, so the listener is not kept past the fragment's life.
        getContext().getSharedPreferences(getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void onDestroy() {
        // This must name the same preferences file as the registration in onCreate, otherwise the
        // listener stays registered.
        getContext().getSharedPreferences(getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                unregisterOnSharedPreferenceChangeListener(this);

        super.onDestroy();
    }

    // Preferences are inflated in onCreate()
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) { }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the sync flag triggers a refresh; the link state is read anew here, so a change in
        // linking alone does not update the entry until the flag changes or the fragment is
        // recreated.
        if ("pref_sync_cloud".equals(key)) {
            boolean visible = getContext().getSharedPreferences(getContext().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                    getBoolean("pref_sync_cloud", true) && PurchaseUtils.isGoogleLinked();
            if (deleteAccountPreference.isVisible() != visible) {
                deleteAccountPreference.setVisible(visible);
            }
        }
    }
}
