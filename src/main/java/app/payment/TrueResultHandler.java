package app.payment;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Ignores the incoming result and any fault, always yielding true.
 */
public final class TrueResultHandler implements Continuation
{
    @Override
    public Object then(Task task) {
        return Task.forResult(true);
    }
}
