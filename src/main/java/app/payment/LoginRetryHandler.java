/*
 * When the antecedent succeeds, its ParseUser is passed through. On an invalid-session-token error
 * it logs out, logs in again with the stored PurchaseUtils username and authData, and returns that
 * login task. Any other error, or a null authData, is re-raised as a faulted task.
 */
package app.payment;

import com.parse.ParseException;
import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import java.util.Map;

public final class LoginRetryHandler implements Continuation
{
    @Override
    public Object then(Task task)
    {
        if (task.isFaulted()) {
            // если сессия повреждена или устарела, выполняем вход с сохранёнными параметрами
            ParseException e = (ParseException) task.getError();
            if (e.getCode() == ParseException.INVALID_SESSION_TOKEN) {
                ParseUser.logOut();
                Map<String, String> data = PurchaseUtils.authData;
                if (data != null) {
                    Task<ParseUser> task2 = ParseUser.logInWithInBackground(PurchaseUtils.username, data);
                    return task2;
                }
            }
            return Task.forError(e);
        }
        return Task.forResult((ParseUser) task.getResult());
    }
}
