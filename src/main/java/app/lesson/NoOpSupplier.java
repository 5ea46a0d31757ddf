package app.lesson;

import actions.Action;
import common.UnitValue;
import lambdas.BaseLambda;

public final class NoOpSupplier extends BaseLambda implements Action {

    /**
     * Shared instance; it keeps no state, so one instance is enough.
     */
    public static final NoOpSupplier INSTANCE = new NoOpSupplier();
    public NoOpSupplier() {
        // The argument 0 is the arity passed to BaseLambda; invoke takes no parameters.
        super(0);
    }
    @Override
    public final Object invoke() {
        return UnitValue.INSTANCE;

    }
}
