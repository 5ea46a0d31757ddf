// Stand-in for Google Play services' task listener queue: lock a, queue b (made by whoever adds
// first); a(task) runs the queued listeners once each.
package u2;

import java.util.ArrayDeque;

public final class h_2 {
    public final Object a = new Object();
    public ArrayDeque<f_2> b;
    public boolean running;

    public final void a(j_2 task) {
        synchronized (a) {
            if (b == null || running) {
                return;
            }
            running = true;
        }
        while (true) {
            f_2 next;
            synchronized (a) {
                next = b.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            next.a(task);
        }
    }
}
