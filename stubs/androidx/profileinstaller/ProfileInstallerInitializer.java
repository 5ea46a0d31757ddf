package androidx.profileinstaller;

import android.os.Handler;
import android.os.Looper;

/**
 * Stands in for androidx.profileinstaller's ProfileInstallerInitializer (that library is not on the
 * build's class path): only the asynchronous handler that app/media/LoadTask posts on.
 */
public class ProfileInstallerInitializer {
    public static class Handler28Impl {
        public static Handler createAsync(Looper looper) {
            return Handler.createAsync(looper);
        }
    }
}
