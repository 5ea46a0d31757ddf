// Stand-in for Google Play services' ApiExceptionUtil (an ApiException from a failed Status).
package com.google.android.gms.common.internal;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;

public final class ApiExceptionUtil {
    public static ApiException fromStatus(Status status) {
        // Never ResolvableApiException here.
        return new ApiException(status);
    }
}
