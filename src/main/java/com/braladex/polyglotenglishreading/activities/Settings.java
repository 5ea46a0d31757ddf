package com.braladex.polyglotenglishreading.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

import com.braladex.polyglotenglishreading.R;

import app.listeners.NotificationsClickListener;

import app.theme.ColorUtils;

/**
 * A PreferenceActivity that routes content, menu and lifecycle calls through an AppCompat delegate
 * to get an AppCompat action bar.
 */
public class Settings extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_CODE = 0;

    public AppCompatDelegate delegate;

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().setContentView(view, layoutParams);
    }

    /**
     * Delegate is created on first use and then reused for the whole activity.
     */
    public AppCompatDelegate getDelegate() {
        if (this.delegate == null) {
            this.delegate = AppCompatDelegate.create(this, null);
        }
        return this.delegate;
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        getDelegate().addContentView(view, layoutParams);
    }

    @Override
    public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public boolean isValidFragment(String fragmentName) {
        return true;
    }

    public void onApplyThemeResource(Resources.Theme theme, int resid, boolean first) {
        theme.applyStyle(resid, true);
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        getDelegate().onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Theme and delegate setup must come before super.onCreate so that the decor is built with
        // them.
        ColorUtils.applyTheme(this);
        getDelegate().installViewFactory();
        getDelegate().onCreate(bundle);
        super.onCreate(bundle);
        // The delegate creates its action bar on first access.
        getDelegate().getSupportActionBar().setHomeButtonEnabled(true);
        getDelegate().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addPreferencesFromResource(R.xml.settings);
        findPreference("schedule").setOnPreferenceClickListener(new NotificationsClickListener(this));
        Preference prefGesture = findPreference("experimentalFeatures");
        // The experimental features preference is always hidden.
        getPreferenceScreen().removePreference(prefGesture);
        // Removes the two test sound options when this check holds.
        if (DeviceCheck.mutesAnswerSounds(this)) {
            PreferenceCategory pcTest = (PreferenceCategory)findPreference(getString(R.string.testSettingsCategoryKey));
            pcTest.removePreference(pcTest.findPreference(getString(R.string.startAnswerSoundKey)));
            pcTest.removePreference(pcTest.findPreference(getString(R.string.answerResultSoundKey)));
        }
        // Registered here and unregistered in onDestroy so the listener does not outlive the
        // activity.
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
        getDelegate().onPostCreate(bundle);
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changing the theme restarts Main; the flag is FLAG_ACTIVITY_CLEAR_TOP, which clears the
        // activities above it.
        if (key.equals("pref_key_theme")) {
            Intent intent = new Intent(this, Main.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    public void onTitleChanged(CharSequence charSequence, int color) {
        super.onTitleChanged(charSequence, color);
        getDelegate().setTitle(charSequence);
    }
}
