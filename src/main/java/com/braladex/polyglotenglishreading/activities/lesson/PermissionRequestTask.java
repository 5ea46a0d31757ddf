package com.braladex.polyglotenglishreading.activities.lesson;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * Kind 1 (LessonActivity.checkRecordPermission, the OK of the microphone dialog) asks for
 * RECORD_AUDIO; the answer arrives in onRequestPermissionsResult with the given request code.
 */
public final class PermissionRequestTask implements Runnable {
    public final int requestCode;
    public final int kind;
    public final Object target;

    public PermissionRequestTask(int requestCode, int kind, Object target) {
        this.requestCode = requestCode;
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 1) {
            ActivityCompat.requestPermissions((Activity) target, new String[]{"android.permission.RECORD_AUDIO"}, requestCode);
        }
    }
}
