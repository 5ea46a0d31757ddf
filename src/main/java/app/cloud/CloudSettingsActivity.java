package app.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braladex.polyglotenglishreading.R;

import e.z_2;

public class CloudSettingsActivity extends e.d_2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((z_2)B()).e.n();

        // Shows the up arrow, which onOptionsItemSelected treats as back.
        B().a(true);
        setContentView(R.layout.activity_cloud);

        Intent intent = getIntent();
        // Passes the three titles from the launching intent to the fragment; a missing extra
        // arrives as null.
        Bundle strings = new Bundle();
        strings.putString("pref_sync_cloud_title", intent.getStringExtra("pref_sync_cloud_title"));
        strings.putString("pref_delete_account_title", intent.getStringExtra("pref_delete_account_title"));
        strings.putString("pref_delete_account_confirmation", intent.getStringExtra("pref_delete_account_confirmation"));

        Fragment cloudSettingsFragment = new CloudSettingsFragment();
        cloudSettingsFragment.a0(strings);

        FragmentManager fragmentManager = this.x();
        BackStackRecord fragmentTransaction = new BackStackRecord(fragmentManager);
        // Adds the fragment without a back-stack entry, so back leaves the activity.
        fragmentTransaction.e(R.id.settings_container, cloudSettingsFragment, null, 2);
        // Commits without allowing state loss; it runs in onCreate, before state is saved.
        fragmentTransaction.d(false);

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves exactly like the back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
