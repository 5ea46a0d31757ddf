package app.tasks;

import com.google.android.gms.tasks.SerialExecutor;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

import dispatch.DispatchRunnable;

/**
 * Dispatches the completion of a task to the registered listener.
 *
 * @param <TResult> The result type of the related task.
 *
 */
public final class CompletionDispatcher<TResult> implements TaskListener<TResult> {
    /** Used to ensure {@link #listener} is thread safe. */
    public final Object lock = new Object();

    /**
     * The executor to use when dispatching the listener's
     * {@link OnCompleteListener#onComplete(Task)} method.
     */
    public final Executor executor;

    /**
     * The listener to complete.
     */
    @Nullable
    @GuardedBy("lock")
    public OnCompleteListener<TResult> listener;

    /**
     * Creates a completion dispatcher for the provided listener.
     */
    public CompletionDispatcher(SerialExecutor executor,
                                OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task task) {
        synchronized (lock) {
            // A cancelled dispatcher schedules nothing; the check is repeated nowhere, so cancel
            // after scheduling still lets the runnable run.
            if (listener == null) {
                return;
            }
        }

        // Runs on the executor, not the completing thread.
        executor.execute(new DispatchRunnable(this, task));
    }

    /** Clears the listener field. */
    @Override
    public void cancel() {
        synchronized (lock) {
            // After this, onComplete schedules nothing more.
            listener = null;
        }
    }
}
