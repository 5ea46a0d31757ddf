package com.braladex.polyglotenglishreading.activities.lesson;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * The OK of the microphone dialog (LessonActivity.checkRecordPermission): asks for RECORD_AUDIO;
 * the answer arrives in onRequestPermissionsResult with the given request code.
 */
public final class PermissionRequestTask implements Runnable {
    public final int requestCode;
    public final Activity activity;

    public PermissionRequestTask(int requestCode, Activity activity) {
        this.requestCode = requestCode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Same string as Manifest.permission.RECORD_AUDIO. requestCode tells this request apart in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, requestCode);
    }
}
