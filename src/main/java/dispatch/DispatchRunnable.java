package dispatch;

import app.tasks.CompletionDispatcher;
import app.tasks.Task;

/**
 * Hands a completed task to the dispatcher's listener, unless the dispatcher was cancelled.
 */
public final class DispatchRunnable implements Runnable {
    public final CompletionDispatcher dispatcher;
    public final Task task;

    public DispatchRunnable(CompletionDispatcher dispatcher, Task task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        // The check and the call both happen under the dispatcher's lock, so a listener cleared
        // under that lock is never called afterwards.
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onComplete(task);
            }
        }
    }
}
