package b0;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

/**
 * App Runnables that R8 merged under this name. Kind 1 (LessonActivity.checkRecordPermission, the
 * OK of the microphone dialog) asks for RECORD_AUDIO; the answer arrives in
 * onRequestPermissionsResult with the given request code.
 */
public final class h_2 implements Runnable {
    public final int requestCode;
    public final int kind;
    public final Object target;

    public h_2(int requestCode, int kind, Object target) {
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
