// Stand-in for Google Play services' Task: lock a, listener queue b, complete c, result d,
// failure e.
package u2;

import android.app.Activity;

import java.util.ArrayDeque;

public final class j_2<T> {
    public final Object a = new Object();
    public final h_2 b = new h_2();
    public boolean c;
    public Object d;
    public Exception e;

    /** A task already completed with the result or, if not null, the failure. */
    public static j_2 completed(Object result, Exception failure) {
        j_2 task = new j_2();
        task.c = true;
        task.d = result;
        task.e = failure;
        return task;
    }

    /** Checks the task is not complete yet, before it is completed. */
    public final void e() {
        if (c) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    /** The result; a failure is thrown unchecked. */
    public final Object b() {
        synchronized (a) {
            if (!c) {
                throw new IllegalStateException("Task is not yet complete");
            }
            if (e != null) {
                throw new RuntimeException(e);
            }
            return d;
        }
    }

    /** The result; a failure that is an ApiException is thrown as it is. */
    public final Object c() throws c2.b_2 {
        synchronized (a) {
            if (e instanceof c2.b_2) {
                throw (c2.b_2) e;
            }
        }
        return b();
    }

    public final boolean d() {
        synchronized (a) {
            return c && e == null;
        }
    }

    /** Adds a completion listener run on the main thread; at once if the task is complete. */
    public final j_2 a(Activity activity, b_2 listener) {
        synchronized (b.a) {
            if (b.b == null) {
                b.b = new ArrayDeque<>();
            }
            b.b.add(new f_2<>(e_2.a, listener));
        }
        synchronized (a) {
            if (!c) {
                return this;
            }
        }
        b.a(this);
        return this;
    }
}
