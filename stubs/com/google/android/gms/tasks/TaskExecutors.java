// Stand-in for Google Play services' TaskExecutors.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class TaskExecutors {
    public static final Executor MAIN_THREAD = new SerialExecutor();
}
