// Stand-in for Google Play services' ApiException (a failed call and its Status).
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public final Status status;

    public ApiException(Status status) {
        super(status.statusCode + ": ");
        this.status = status;
    }
}
