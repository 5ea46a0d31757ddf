package com.braladex.polyglotenglishreading.activities;

import android.content.Context;

/**
 * When this check holds, Settings hides the start and result sound options of the answer test and
 * a lesson plays no result sound. It holds on no device, so the sounds and their settings stay on
 * every device.
 */
public final class DeviceCheck {
    public static boolean mutesAnswerSounds(Context context) {
        // The context is never read, so every call returns the same result.
        return false;
    }
}
