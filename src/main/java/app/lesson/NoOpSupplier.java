package app.lesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class NoOpSupplier extends Lambda implements Function0 {

    /**
     * Shared instance; it keeps no state, so one instance is enough.
     */
    public static final NoOpSupplier INSTANCE = new NoOpSupplier();
    public NoOpSupplier() {
        // The argument 0 is the arity passed to Lambda; invoke takes no parameters.
        super(0);
    }
    @Override
    public final Object invoke() {
        return Unit.INSTANCE;

    }
}
