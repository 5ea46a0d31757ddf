/*
 * Shared static state and helpers for the cloud purchase checks. hasPurchases calls the
 * getAppPurchases cloud function, and PurchaseListHandler reduces the returned list to one
 * boolean, recording each paid purchase in prefs along the way. isGoogleLinked reports whether the
 * current Parse user has a linked Google identity. prefs must be set before any paid entry is
 * handled, and username/authData supply LoginRetryHandler's re-login.
 */
package app.payment;

import android.content.SharedPreferences;
import android.text.TextUtils;

import app.collections.CompactMap;

import com.parse.ParseCloud;
import com.parse.ParseInstallation;
import com.parse.ParseUser;
import bolts.Continuation;
import bolts.Task;

import java.util.List;
import java.util.Map;

public final class PurchaseUtils
{
    public static String appId;
    public static String username;
    public static Map<String,String> authData;
    public static SharedPreferences prefs;

    public static Task<Boolean> hasPurchases(String appId) {
        // An empty id returns a completed false task without a network call.
        if (TextUtils.isEmpty(appId)) return Task.forResult(false);

        CompactMap<String,Object> params = new CompactMap<>();
        params.put("appId", appId);
        return ParseCloud.callFunctionInBackground("getAppPurchases", params)
                .onSuccessTask(new PurchaseListHandler());
    }

    public static boolean isGoogleLinked()
    {
        // Any exception while reading the current user is logged and treated as not linked.
        try {
            ParseUser user = ParseUser.getCurrentUser();
            if (user==null) return false;

            return user.isLinked("google");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static final class PurchaseListHandler implements Continuation
    {
        @Override
        public Object then(Task task) {
            List<Map<String,Object>> values = (List<Map<String, Object>>) task.getResult();
            boolean hasPurchases = false;
            for (Map<String,Object> map : values) {
                if ((boolean)map.get("paid")) {
                    // сохраняем информацию о покупке на устройстве
                    String appId = (String)map.get("purchaseId");
                    SharedPreferences.Editor editor = prefs.edit();
                    // Each paid entry's purchaseId becomes a preference key that holds this
                    // device's installation id; commit writes synchronously.
                    editor.putString(appId, ParseInstallation.getCurrentInstallation().getInstallationId());
                    editor.commit();
                    // The loop does not stop at the first paid entry, so every paid purchase gets
                    // recorded.
                    hasPurchases = true;
                }
            }
            return Task.forResult(hasPurchases);
        }
    }
}
