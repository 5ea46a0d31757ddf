package tasks;

import java.util.Queue;

import app.lesson.ScheduleHelper;
import app.media.LoadTask;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when one text of a ScheduleHelper queue has finished: plays the next one, or runs onDone
 * after the last. A queue that was stopped or replaced meanwhile goes no further.
 */
public final class QueueCallback implements Runnable {
    public final Queue queue;
    /** 1: next text of a word queue. */
    public final int kind;
    public final Function0<Unit> onDone;

    public QueueCallback(Queue queue, int kind, Function0<Unit> onDone) {
        this.queue = queue;
        this.kind = kind;
        this.onDone = onDone;
    }

    @Override
    public final void run() {
        // This is an identity check: a stopped (null) or replaced queue differs from this one, so
        // a late callback cannot restart it.
        if (this.queue != ScheduleHelper.currentQueue) {
            return;
        }
        if (!this.queue.isEmpty()) {
            ScheduleHelper.handler.post(new LoadTask(this.queue, this.kind, this.onDone));
        } else {
            // Cleared before onDone runs, so a queue that onDone starts is not wiped out
            // afterwards.
            ScheduleHelper.currentQueue = null;
            if (this.onDone != null) {
                this.onDone.invoke();
            }
        }
    }
}
