// Stand-in for Google Play services' completion listener entry: runs the listener on its executor.
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public final class CompletionDispatcher<T> {
    public final Executor executor;
    public final OnCompleteListener<T> listener;

    public CompletionDispatcher(Executor executor, OnCompleteListener<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final void onComplete(final Task<T> task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                listener.onComplete(task);
            }
        });
    }
}
