package app.tasks;

/**
 * The producer side of a Task: it creates task and is what completes it.
 */
public final class TaskCompletionSource<TResult> {
    public final Task<TResult> task = new Task<TResult>();

    /**
     * Creates a new unfinished TaskCompletionSource.
     */
    public TaskCompletionSource() {}

    /**
     * Marks the Task as failed. Does nothing if the Task has already been completed.
     */
    public void setException(Exception exception) {
        Task<TResult> task = this.task;
        // A null exception throws even after completion, because this check comes before the lock.
        if (exception == null) {
            throw new NullPointerException("Exception must not be null");
        }
        // Only the first completion wins; later calls return without changing the exception.
        synchronized (task.lock) {
            if (task.complete) {
                return;
            }
            task.complete = true;
            task.exception = exception;
        }
        // Dispatch happens outside the task lock so listeners may call back into the task.
        task.listenerQueue.dispatch(task);
    }
}
