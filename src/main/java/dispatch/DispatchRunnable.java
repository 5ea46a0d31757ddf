package dispatch;

import app.tasks.CompletionDispatcher;
import app.tasks.Task2;

/**
 * Hands a completed task to the dispatcher's listener, unless the dispatcher was cancelled.
 */
public final class DispatchRunnable implements Runnable {
    public final CompletionDispatcher dispatcher;
    public final Task2 task;

    public DispatchRunnable(CompletionDispatcher dispatcher, Task2 task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public final void run() {
        synchronized (dispatcher.lock) {
            if (dispatcher.listener != null) {
                dispatcher.listener.onComplete(task);
            }
        }
    }
}
