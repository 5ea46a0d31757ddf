// Stand-in for Google Play services' Feature record (an API feature a service offers).
package com.google.android.gms.common;

public final class Feature {
}
