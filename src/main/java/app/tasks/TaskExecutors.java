/*
 * Holds one shared SerialExecutor, created once when this class loads.
 */
package app.tasks;

import com.google.android.gms.tasks.SerialExecutor;

public final class TaskExecutors {
    public static final SerialExecutor executor = new SerialExecutor();
}
