/*
 * Turns the map returned by getInvoice into a (url, encodedInvoice) Pair when its "result" flag is
 * true. Otherwise, including when the flag is missing, it gives a null result.
 */
package app.payment;

import android.util.Pair;

import bolts.Continuation;
import bolts.Task;

import java.util.Map;

public final class InvoiceResultParser implements Continuation
{
    @Override
    public Object then(Task task) {
        Map<String,Object> result = (Map<String,Object>)task.getResult();
        Boolean resultOk = (Boolean)result.get("result");
        if (resultOk != null && resultOk) {
            String url = (String)result.get("url");
            String encodedInvoice = (String)result.get("encodedInvoice");
            return Task.forResult(new Pair<String,String>(url, encodedInvoice));
        }
        return Task.forResult(null);
    }
}
