// Stand-in for Google Play services' LifecycleFragment (holds lifecycle callbacks by name).
package common;

import com.google.android.gms.common.api.internal.LifecycleCallback;

public interface LifecycleFragment {
    void addCallback(String name, LifecycleCallback callback);
}
