// Stand-in for the Parse Android SDK (in-process, no network): cloud functions, run here as the app's backend.
// getAppPurchases lists the current user's purchases from the payment ledger (none is paid unless a test has
// called recordPurchase), getInvoice issues an invoice that stays unpaid, deleteAccount deletes the user's data.
package com.parse;

import bolts.Task;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseCloud {
  /** Payment ledger: "userId/appId" to purchase id to paid. */
  private static final Map<String, Map<String, Boolean>> purchases = new HashMap<>();

  private static Map<String, Boolean> ledger(ParseUser user, Object appId) {
    return purchases.computeIfAbsent(user.objectId + "/" + appId, k -> new LinkedHashMap<>());
  }

  /** For tests: records that the current (logged-in) user has paid for purchaseId of appId. */
  public static synchronized void recordPurchase(String appId, String purchaseId) {
    ParseUser user = ParseUser.getCurrentUser();
    if (user == null || user.objectId == null) throw new IllegalStateException("no logged-in user");
    ledger(user, appId).put(purchaseId, true);
  }

  /**
   * Runs in-process and returns an already completed task; the Parse SDK sends the call to the
   * server and completes later.
   */
  @SuppressWarnings("unchecked")
  public static <T> Task<T> callFunctionInBackground(String name, Map<String, ?> params) {
    try {
      return Task.forResult((T) call(name, params));
    } catch (ParseException e) {
      return Task.forError(e);
    }
  }

  private static synchronized Object call(String name, Map<String, ?> params) throws ParseException {
    ParseUser user = ParseUser.getCurrentUser();
    boolean loggedIn = user != null && user.objectId != null;
    switch (name) {
      case "getAppPurchases": {
        List<Map<String, Object>> list = new ArrayList<>();
        if (!loggedIn) return list;
        for (Map.Entry<String, Boolean> e : ledger(user, params.get("appId")).entrySet()) {
          Map<String, Object> purchase = new HashMap<>();
          purchase.put("purchaseId", e.getKey());
          purchase.put("paid", e.getValue());
          list.add(purchase);
        }
        return list;
      }
      case "getInvoice": {
        if (!loggedIn) throw new ParseException(ParseException.INVALID_SESSION_TOKEN, "invalid session token");
        ledger(user, params.get("appId")).putIfAbsent((String) params.get("purchaseId"), false);
        Map<String, Object> result = new HashMap<>();
        try {
          JSONObject invoice = new JSONObject().put("invoiceId", UUID.randomUUID().toString()).put("user", user.objectId)
              .put("appId", params.get("appId")).put("purchaseId", params.get("purchaseId")).put("price", params.get("price"));
          result.put("encodedInvoice", Base64.getEncoder().encodeToString(invoice.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (JSONException e) {
          throw new ParseException(ParseException.SCRIPT_ERROR, e.getMessage());
        }
        // The payment form is served next to the configured server.
        result.put("url", Parse.configuration.server.replaceAll("/+$", "") + "/payment");
        result.put("result", true);
        return result;
      }
      case "deleteAccount":
        synchronized (ParseObject.tables) {
          // The user's record and every object that points at it.
          for (Map<String, ParseObject> table : ParseObject.tables.values()) {
            table.values().removeIf(o -> ParseObject.same(o, user) || o.values.values().stream().anyMatch(v -> ParseObject.same(v, user)));
          }
        }
        return true;
      default:
        throw new ParseException(ParseException.SCRIPT_ERROR, "Invalid function: \"" + name + "\"");
    }
  }

  // SDK internals called only by the com.parse dispatchers; nothing in the app reaches them.
  public static Object a(String p0, Map p1, Task p2) { return null; }
}
