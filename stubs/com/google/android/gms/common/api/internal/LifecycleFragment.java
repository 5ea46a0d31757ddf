// Stand-in for Google Play services' LifecycleFragment (holds lifecycle callbacks by name).
package com.google.android.gms.common.api.internal;

public interface LifecycleFragment {
    void addCallback(String name, LifecycleCallback callback);
}
