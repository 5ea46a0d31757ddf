/*
 * Applies the app theme through ColorUtils before the inherited cloud settings screen runs its own
 * creation.
 */
package com.braladex.polyglotenglishreading.activities;

import android.os.Bundle;

import app.theme.ColorUtils;

import app.cloud.CloudSettingsActivity;

public class CloudActivity extends CloudSettingsActivity {

    @Override
    public final void onCreate(Bundle state) {
        ColorUtils.applyTheme(this);
        super.onCreate(state);
    }
}
