// Stand-in for Google Play services' Feature record (an API feature a service offers).
package app.common;

public final class ApiFeature {
}
