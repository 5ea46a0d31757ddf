package app.cloud;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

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
    public final void A(Bundle savedInstanceState) {

        // The arguments are read before super.A, so the fields are set before the preferences are
        // built.
        syncCloudTitle = this.h.getString("pref_sync_cloud_title");
        deleteAccountTitle = this.h.getString("pref_delete_account_title");
        deleteAccountConfirmation = this.h.getString("pref_delete_account_confirmation");

        super.A(savedInstanceState);
        // The preference manager exists only after super.A, so a null here throws.
        PreferenceManager prefManger = W;
        if (prefManger != null) {

            Context context = this.W();
            PreferenceScreen screen = prefManger.g;
            int res = R.xml.settings_cloud;
            // Marks inflation in progress, so defaults are kept in the shared editor until the
            // apply below.
            prefManger.e = true;
            z0.e_2 inflater = new z0.e_2(context, prefManger);
            XmlResourceParser parser = context.getResources().getXml(res);
            PreferenceGroup result;
            try {
                result = inflater.c(parser, screen);
            } finally {
                parser.close();
            }
            PreferenceScreen rootPreferences = (PreferenceScreen)result;
            rootPreferences.m(prefManger);
            SharedPreferences.Editor editor = prefManger.d;
            if (editor != null) {
                editor.apply();
            }

            // The adapter is rebuilt only when a new root actually replaces the old one.
            boolean attached = false;
            prefManger.e = false;
            PreferenceManager manager = W;
            PreferenceScreen oldRoot = manager.g;
            if (rootPreferences != oldRoot) {
                if (oldRoot != null) {
                    ((PreferenceGroup)oldRoot).p();
                }

                manager.g = rootPreferences;
                attached = true;
            }

            if (attached) {
                Y = true;
                // Posts the bind only when the view exists; when it does not, the Y flag makes the
                // later view creation bind it.
                if (Z) {
                    Handler handler = this.b0;
                    // Avoids queueing a second bind message while one is still pending.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }

        } else {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        syncCloudPreference = (CheckBoxPreference)c("pref_sync_cloud");
        // Title and visibility change only on a real difference, so an unchanged value does not
        // refresh the list.
        if (!TextUtils.equals(syncCloudTitle, syncCloudPreference.h)) {
            syncCloudPreference.h = syncCloudTitle;
            syncCloudPreference.j();
        }

        deleteAccountPreference = c("dummy_remove_account");
        if (!TextUtils.equals(deleteAccountTitle, deleteAccountPreference.h)) {
            deleteAccountPreference.h = deleteAccountTitle;
            deleteAccountPreference.j();
        }

        // The remove-account entry is shown only while cloud sync is on and the user is linked
        boolean visible = n().getSharedPreferences(n().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                getBoolean("pref_sync_cloud", true) && PurchaseUtils.isGoogleLinked();
        // The adapter redraws on its handler; the old callback is removed first, so repeat changes
        // make one sync.
        if (deleteAccountPreference.w != visible) {
            deleteAccountPreference.w = visible;
            Preference.OnPreferenceChangeInternalListener changeListener = deleteAccountPreference.G;
            if (changeListener != null) {
                PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) changeListener;
                Handler handler = adapter.g;
                Runnable syncRunnable = adapter.h;
                handler.removeCallbacks(syncRunnable);
                handler.post(syncRunnable);
            }
        }

        deleteAccountPreference.f_3 = new Preference.OnPreferenceClickListener() {
            @Override
            public final boolean onPreferenceClick(Preference preference) {
                AlertDialog.Builder builder = new AlertDialog.Builder(l());
                AlertController.AlertParams params = builder.a;
                params.d = deleteAccountTitle;
                params.f = deleteAccountConfirmation;
                // The yes button is handled by a listener given this fragment; no deletes nothing.
                DialogClickListener positiveListener = new DialogClickListener(1, CloudSettingsFragment.this);
                Context dialogContext = params.a;
                params.g = dialogContext.getText(android.R.string.yes);
                params.h = positiveListener;
                DismissDialogListener negativeListener = new DismissDialogListener();
                params.i = dialogContext.getText(android.R.string.no);
                params.j = negativeListener;
                builder.a().show();

                // Returning false lets the click fall through to default preference handling.
                return false;
            }
        };

        // Register here and unregister in C, so the listener is not kept past the fragment's life.
        n().getSharedPreferences(n().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public final void C() {
        n().getSharedPreferences(n().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                unregisterOnSharedPreferenceChangeListener(this);

        // The flag a fragment lifecycle callback must set; leaving it out throws when the call
        // returns.
        E = true;
    }

    // Preferences are inflated in A()
    @Override
    public final void e0() { }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Only the sync switch affects visibility; the Google link is not watched, so it is
        // rechecked only here and at creation.
        if ("pref_sync_cloud".equals(key)) {
            boolean visible = n().getSharedPreferences(n().getPackageName() + "_preferences", Context.MODE_PRIVATE).
                    getBoolean("pref_sync_cloud", true) && PurchaseUtils.isGoogleLinked();
            if (deleteAccountPreference.w != visible) {
                deleteAccountPreference.w = visible;
                Preference.OnPreferenceChangeInternalListener changeListener = deleteAccountPreference.G;
                if (changeListener != null) {
                    PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) changeListener;
                    Handler handler = adapter.g;
                    Runnable syncRunnable = adapter.h;
                    handler.removeCallbacks(syncRunnable);
                    handler.post(syncRunnable);
                }
            }
        }
    }
}
