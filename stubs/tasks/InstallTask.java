// Stands in for the AndroidX profile installer's delayed "write the baseline profile" step (the
// Runnable that ProfileInstallerInitializer posts). This build ships no baseline profile, so
// there is nothing to write and the step ends at once.
package tasks;

import android.content.Context;

public final class InstallTask implements Runnable {
    public final Context context;
    public final int kind;

    public InstallTask(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
    }
}
