/*
 * Hosts the cloud settings screen. It copies three strings from the launching intent into an
 * arguments bundle and gives them to a new CloudSettingsFragment placed in the settings container.
 * The action-bar home button is mapped to back navigation.
 */
package app.cloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.braladex.polyglotenglishreading.R;

public class CloudSettingsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setHomeButtonEnabled(true);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(R.layout.activity_cloud);

        Intent intent = getIntent();
        // The keys match what CloudSettingsFragment.onCreate reads; an extra that is absent from
        // the intent is stored as a null string.
        Bundle strings = new Bundle();
        strings.putString("pref_sync_cloud_title", intent.getStringExtra("pref_sync_cloud_title"));
        strings.putString("pref_delete_account_title", intent.getStringExtra("pref_delete_account_title"));
        strings.putString("pref_delete_account_confirmation", intent.getStringExtra("pref_delete_account_confirmation"));

        Fragment cloudSettingsFragment = new CloudSettingsFragment();
        cloudSettingsFragment.setArguments(strings);

        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace runs on every onCreate, including recreation after a configuration change, so a
        // fragment restored by the FragmentManager is swapped for this new one.
        fragmentTransaction.replace(R.id.settings_container, cloudSettingsFragment);
        fragmentTransaction.commit();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Up behaves like back, so the user returns to the screen below rather than to a declared
        // parent activity.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
