// Stand-in for Google Play services' LifecycleCallback: a callback tied to an activity through
// its lifecycle fragment; h() is its onStop.
package com.google.android.gms.common.api.internal;

import common.LifecycleFragment;

public class LifecycleCallback {
    public LifecycleCallback(LifecycleFragment fragment) {
    }

    public void h() {
    }
}
