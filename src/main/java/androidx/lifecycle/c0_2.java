package androidx.lifecycle;

import android.content.Context;

/**
 * Not library API: an app check that R8 moved into this name. When it holds, Settings hides the
 * start and result sound options of the answer test and a lesson plays no result sound. The
 * project does not tell which devices it singles out, so none is: the sounds and their settings
 * stay on every device.
 */
public final class c0_2 {
    public static boolean m(Context context) {
        return false;
    }
}
