package app.tasks;

public final class TaskCompletionSource2<TResult> {
    public final Task2<TResult> TASK = new Task2<TResult>();

    /**
     * Creates a new unfinished TaskCompletionSource.
     */
    public TaskCompletionSource2() {}

    /**
     * Marks the Task as failed. Does nothing if the Task has already been completed.
     */
    public void setException(Exception exception) {
        Task2<TResult> task = this.TASK;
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
