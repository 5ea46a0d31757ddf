// Stand-in for Google Play services' task listener queue: the queue is made by whoever adds
// first, under the lock; dispatch(task) runs the queued listeners once each.
package com.google.android.gms.tasks;

import java.util.ArrayDeque;

public final class ListenerQueue {
    public final Object lock = new Object();
    public ArrayDeque<CompletionDispatcher> queue;
    public boolean running;

    public final void dispatch(Task task) {
        synchronized (lock) {
            if (queue == null || running) {
                return;
            }
            running = true;
        }
        while (true) {
            CompletionDispatcher next;
            synchronized (lock) {
                next = queue.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            next.onComplete(task);
        }
    }
}
