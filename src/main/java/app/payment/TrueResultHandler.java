/*
 * Continuation that ignores how its antecedent ended and returns a completed true task.
 */
package app.payment;

import bolts.Continuation;
import bolts.Task;

public final class TrueResultHandler implements Continuation
{
    @Override
    public Object then(Task task) {
        return Task.forResult(true);
    }
}
