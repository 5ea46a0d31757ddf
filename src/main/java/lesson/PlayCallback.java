package lesson;

import java.util.Queue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import tasks.QueueCallback;

/**
 * End of an audio segment of a ScheduleHelper queue: goes on as QueueCallback does.
 */
public final class PlayCallback extends Lambda<Unit> implements Function0<Unit> {
    public final Queue queue;
    public final Function0<Unit> onDone;

    public PlayCallback(Queue queue, Function0<Unit> onDone) {
        // Arity 0 matches Function0.
        super(0);
        this.queue = queue;
        this.onDone = onDone;
    }

    @Override
    public final Unit invoke() {
        // The queue step runs inline, so the currentQueue check happens at the moment the segment
        // ends.
        new QueueCallback(this.queue, 1, this.onDone).run();
        return Unit.INSTANCE;
    }
}
