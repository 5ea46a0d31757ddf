// Stand-in for Google Play services' completion listener entry: runs the listener on its executor.
package u2;

import java.util.concurrent.Executor;

public final class f_2<T> {
    public final Executor executor;
    public final b_2<T> listener;

    public f_2(Executor executor, b_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    public final void a(final j_2 task) {
        executor.execute(new Runnable() {
            @Override
            public final void run() {
                listener.a(task);
            }
        });
    }
}
