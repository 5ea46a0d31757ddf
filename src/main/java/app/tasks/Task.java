package app.tasks;

/**
 * A task's completion state: completed once, with an exception on failure; listeners queue in
 * listenerQueue.
 */
public final class Task<TResult> {
    public final Object lock = new Object();
    public final ListenerQueue<TResult> listenerQueue = new ListenerQueue<>();
    /**
     * Written under lock. exception stays null unless the task failed.
     */
    public boolean complete;
    public Exception exception;
}
