package app.view;

import android.os.Build;
import android.view.ContentInfo;
import android.view.View;

/**
 * Stands in for androidx.core's ViewCompat.performReceiveContent (core 1.5+): offers content to a
 * view and returns what it did not take, or null when it took all. Before API 31 views have no
 * receive-content path here, so all of it is returned.
 */
public final class InputContentCompat {
    /**
     * Returns the whole payload, not only the part left over as androidx does.
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        if (Build.VERSION.SDK_INT >= 31) {
            ContentInfo remaining = view.performReceiveContent(payload.toContentInfo());
            return remaining == null ? null : payload;
        }
        return payload;
    }
}
