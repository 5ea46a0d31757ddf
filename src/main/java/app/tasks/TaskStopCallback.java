/*
 * Lifecycle callback attached to a fragment. When the fragment stops, it cancels every task
 * listener still reachable through its weak references and then empties the list.
 */
package app.tasks;

import com.google.android.gms.common.api.internal.LifecycleCallback;
import com.google.android.gms.common.api.internal.LifecycleFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Clears the registered list of Task's on stop.
 *
 */
public final class TaskStopCallback extends LifecycleCallback {
    /**
     * Weak references let listeners be collected without unregistering. The list is also the lock
     * that onStop synchronizes on.
     */
    public final ArrayList<WeakReference<TaskListener<?>>> callbacks =
            new ArrayList<>();

    public TaskStopCallback(LifecycleFragment fragment) {
        super(fragment);

        fragment.addCallback("TaskOnStopCallback", this);
    }

    @Override
    public final void onStop() {
        synchronized (callbacks) {
            // Clean up the registered Task callbacks.
            for (WeakReference<TaskListener<?>> weakListener : callbacks) {
                TaskListener<?> taskListener = weakListener.get();
                if (taskListener != null) {
                    taskListener.cancel();
                }
            }

            // Entries whose listeners were already collected are skipped above and removed here
            // with the rest.
            callbacks.clear();
        }
    }
}
