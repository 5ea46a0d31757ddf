package androidx.profileinstaller;

/**
 * Stands in for androidx.profileinstaller's DeviceProfileWriter (that library is not on the build's
 * class path): only the diagnostics callback that app/media/DispatchTask reports a result to.
 */
public class DeviceProfileWriter {
    /**
     * Public and assignable here. The library's field is private, final and set by its
     * constructor.
     */
    public ProfileInstaller.DiagnosticsCallback mDiagnostics;
}
