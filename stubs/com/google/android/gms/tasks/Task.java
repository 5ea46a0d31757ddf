// Stand-in for Google Play services' Task: its lock, listener queue, complete flag, result and
// exception are fields the app's cloud code reads and sets.
package com.google.android.gms.tasks;

import android.app.Activity;

import java.util.ArrayDeque;

public final class Task<T> {
    public final Object lock = new Object();
    public final ListenerQueue listenerQueue = new ListenerQueue();
    public boolean complete;
    public Object result;
    public Exception exception;

    /** A task already completed with the result or, if not null, the exception. */
    public static <T> Task<T> completed(T result, Exception exception) {
        Task<T> task = new Task<>();
        task.complete = true;
        task.result = result;
        task.exception = exception;
        return task;
    }

    /** Checks the task is not complete yet, before it is completed. */
    public final void checkNotComplete() {
        if (complete) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** The result; an exception is thrown unchecked. */
    @SuppressWarnings("unchecked")
    public final T getResult() {
        synchronized (lock) {
            if (!complete) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (exception != null) {
                // Play services throws RuntimeExecutionException here, not a plain
                // RuntimeException.
                throw new RuntimeException(exception);
            }
            return (T) result;
        }
    }

    /** The result; an exception of the given type is thrown as it is. */
    public final <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        synchronized (lock) {
            if (exceptionType.isInstance(exception)) {
                throw exceptionType.cast(exception);
            }
        }
        return getResult();
    }

    public final boolean isSuccessful() {
        synchronized (lock) {
            return complete && exception == null;
        }
    }

    /** Adds a completion listener run on the main thread; at once if the task is complete. */
    public final Task<T> addOnCompleteListener(Activity activity, OnCompleteListener<T> listener) {
        // The activity is ignored; Play services removes an activity-scoped listener when that
        // activity stops.
        synchronized (listenerQueue.lock) {
            if (listenerQueue.queue == null) {
                listenerQueue.queue = new ArrayDeque<>();
            }
            listenerQueue.queue.add(new CompletionDispatcher<>(TaskExecutors.MAIN_THREAD, listener));
        }
        synchronized (lock) {
            if (!complete) {
                return this;
            }
        }
        listenerQueue.dispatch(this);
        return this;
    }
}
