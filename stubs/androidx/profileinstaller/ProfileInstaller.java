package androidx.profileinstaller;

/**
 * Stands in for androidx.profileinstaller's ProfileInstaller (that library is not on the build's
 * class path); only the diagnostics callback type that app/media/DispatchTask calls is here.
 */
public final class ProfileInstaller {
    /**
     * Only onResultReceived is declared here. The library's interface also declares
     * onDiagnosticReceived.
     */
    public interface DiagnosticsCallback {
        void onResultReceived(int code, Object data);
    }
}
