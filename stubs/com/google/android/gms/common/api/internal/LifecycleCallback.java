// Stand-in for Google Play services' LifecycleCallback: a callback tied to an activity through
// its lifecycle fragment.
package com.google.android.gms.common.api.internal;

public class LifecycleCallback {
    public LifecycleCallback(LifecycleFragment fragment) {
    }

    public void onStop() {
    }
}
