package app.tasks;

import java.util.ArrayDeque;

import javax.annotation.concurrent.GuardedBy;

/**
 * Partial implementation of listener registration. Handles storing listeners that need to be called
 * when an operation is complete and synchronizing the dispatch of completion events.
 */
public final class ListenerQueue<TResult> {
    /** Used to ensure the queue of listeners is thread safe. */
    public final Object lock = new Object();

    /** Stores any listeners that have been registered. */
    @GuardedBy("lock")
    public ArrayDeque<TaskListener<TResult>> queue;

    /** Stores if there is currently a listener running. */
    @GuardedBy("lock")
    public boolean running;

    /**
     * Runs the queued listeners with the given task until the queue is empty. Does nothing if no
     * listeners have been registered or a dispatch is already running.
     */
    public final void dispatch(final Task<TResult> task) {
        synchronized (lock) {
            // Reentrant or concurrent dispatch returns here; the running loop picks up listeners
            // added meanwhile.
            if (queue == null || running) {
                return;
            }

            running = true;
        }

        // Run the listeners until the queue is empty.
        while (true) {
            TaskListener<TResult> next;
            synchronized (lock) {
                // Each listener is removed as it runs, so it is called at most once per
                // registration.
                next = queue.poll();
                if (next == null) {
                    // Cleared under the lock together with the empty check, so no listener is left
                    // unserved.
                    running = false;
                    return;
                }
            }

            // Called without the lock, so a listener may enqueue more listeners.
            next.onComplete(task);
        }
    }
}
