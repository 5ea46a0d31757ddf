/*
 * Connects to the Play billing service, loads prices for the premium products, acknowledges and
 * records purchases, and answers later whether a premium product is owned. The constructor reads
 * the device id, opens the "in_apps" preferences, builds the billing client with this manager
 * passed in, and starts a connection whose success runs ProductQueryTask. Purchase and
 * product-detail results arrive in onPurchasesUpdated and onSkuDetailsResponse. These save licence
 * records with savePurchase and forward prices, errors and completion to the caller's listener on
 * the main thread through MainThreadListener. A licence record is a per-device hash of the product
 * id, so the static isPurchased checks need no connection. endConnection closes the client for
 * good, and startConnection refuses a closed client.
 */
package app.billing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.u_2;
import com.parse.ParseInstallation;

import billinginternal.AcknowledgeParams;
import billinginternal.AcknowledgeTask;
import billinginternal.BillingServiceConnection;
import billinginternal.ConnectionStateListener;
import billinginternal.PurchaseBroadcastManager;
import billinginternal.PurchaseBroadcastReceiver;
import billinginternal.PurchaseUpdateListener;
import billinginternal.SkuDetailsListener;
import billinginternal.TimeoutFallbackListener;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;

public abstract class BillingManager implements PurchaseUpdateListener, SkuDetailsListener{

    /**
     * Forwards each callback to the wrapped listener by posting it to the main looper, so the
     * caller sees results on the main thread whatever thread reports them. The listener is read
     * when the posted task runs, not when it is posted, so once endConnection sets it to null any
     * callbacks still queued are dropped.
     */
    public static final class MainThreadListener implements BillingListener {

        /**
         * Static and shared by all instances; built on the main looper, so every posted task runs
         * on the main thread.
         */
        public static final Handler mainHandler = new Handler(Looper.getMainLooper());

        /**
         * Not final so endConnection can detach the caller; may be null, which each posted task
         * checks.
         */
        public BillingListener listener;

        public MainThreadListener(BillingListener listener) {
            this.listener = listener;
        }

        @Override
        public final void onSkuDetails(final String sku, final String price, final String currencyCode) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onSkuDetails(sku, price, currencyCode);
                    }
                }
            });
        }

        @Override
        public final void onError(final String message) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onError(message);
                    }
                }
            });
        }

        @Override
        public final void onPurchasesProcessed() {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    if (listener != null) {
                        listener.onPurchasesProcessed();
                    }
                }
            });
        }
    }

    /**
     * Static, so it is shared by every instance and by the static isPurchased checks. It is filled
     * lazily from the secure setting android_id and mixed into every md5Token hash, which ties
     * licence records to this device.
     */
    public static String deviceId;

    /**
     * Set true only when a setup result has code 0, and set false in endConnection; callers check
     * it to choose between running a query now or after startConnection.
     */
    public boolean connected;
    public com.android.billingclient.api.a_2 billingClient;
    public final MainThreadListener listenerWrapper;
    public final SharedPreferences prefs;

    /**
     * Product details from successful details responses, keyed by productId; a later response for
     * the same id replaces the entry.
     */
    public final HashMap skuDetailsById = new HashMap();

    public BillingManager(Activity activity, BillingListener listener) {
        // A failure to read the id is only logged, leaving deviceId as it was.
        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(activity.getContentResolver(), "android_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The same "in_apps" file that savePurchase writes and isPurchased reads.
        prefs = activity.getApplicationContext().getSharedPreferences("in_apps", Context.MODE_PRIVATE);
        this.listenerWrapper = new MainThreadListener(listener);

        // Passes this manager, which implements the purchase and details listener interfaces, to
        // the new client.
        this.billingClient = new com.android.billingclient.api.a_2(activity, this, true);

        // The first successful connection loads product details and current purchases through
        // ProductQueryTask; if setup fails, nothing is queried.
        startConnection(new ProductQueryTask(this));
    }

    /**
     * Hashes deviceId, the token and a fixed suffix with MD5 and maps each of the 16 digest bytes
     * to one character of a 62-character alphabet by (b & 0xFF) % 62, giving a 16-character
     * string. For example, a byte of 0x80 becomes 128, and 128 % 62 = 4 selects the fifth
     * character. The result depends on deviceId, so a record written on one device generally does
     * not match on another. Any exception is logged and yields an empty string.
     */
    public static String md5Token(String token) {
        try {
            String source = deviceId+token+"SALT_PLACEHOLDER";
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source.getBytes());
            byte[] digest = md.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append("1234567890qwertyuiopasdfghjklzxcvbnmQWERTYUIOPASDFGHJKLZXCVBNM".charAt((b&0xFF)%62));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Reports whether the preferences hold, under the product id, exactly the md5Token of that id,
     * which is the form savePurchase writes when acknowledge is true. deviceId is filled first
     * when empty because the hash depends on it; a missing entry reads as an empty string.
     */
    public static boolean isPurchased(Context context, String purchase) {
        try {
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        SharedPreferences pref = context.getSharedPreferences("in_apps", Context.MODE_PRIVATE);
        return TextUtils.equals(pref.getString(purchase, ""), md5Token(purchase));
    }

    /**
     * True when a premium product is bought: through the store (its licence record in "in_apps")
     * or through the server (PurchaseUtils keeps it in "spurchases" under this installation's id).
     */
    public static boolean isPurchased(Context context) {
        SharedPreferences serverPurchases = context.getSharedPreferences("spurchases", Context.MODE_PRIVATE);
        for (String sku : new String[]{"com.braladex.polyglotenglishreading.premium_1",
                "com.braladex.polyglotenglishreading.premium_2", "com.braladex.polyglotenglishreading.premium_3"}) {
            String installationId = serverPurchases.getString(sku, null);
            // Returns on the first product owned either way; a server record made under a
            // different installation id is not counted.
            if (isPurchased(context, sku) || (installationId != null
                    && installationId.equals(ParseInstallation.getCurrentInstallation().getInstallationId()))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tears down the client only when W() reports true. It calls release on e, then clears the
     * service connection's state listener and sets disconnected under its lock. After that it
     * unbinds the connection and shuts down the executor. State 3 is set in finally even if a step
     * throws, which makes startConnection refuse this client, and billingClient is then dropped.
     * The caller's listener is detached in every case, so queued main-thread callbacks are
     * discarded.
     */
    public final void endConnection() {
        if (billingClient != null && billingClient.W()) {
            com.android.billingclient.api.a_2 client = billingClient;
            try {
                client.e.release();
                if (client.h != null) {
                    BillingServiceConnection connection = client.h;
                    synchronized (connection.lock) {
                        connection.stateListener = null;
                        connection.disconnected = true;
                    }
                }
                // Unbinding needs both h and g; g is cleared afterwards either way.
                if (client.h != null && client.g != null) {
                    u_2.d("BillingClient", "Unbinding from service.");
                    client.f.unbindService(client.h);
                    client.h = null;
                }
                client.g = null;
                ExecutorService executor = client.v;
                if (executor != null) {
                    executor.shutdownNow();
                    client.v = null;
                }
            } catch (Exception e) {
                u_2.f("BillingClient", "There was an exception while ending connection!", e);
            } finally {
                client.b = 3;
            }
            connected = false;
            billingClient = null;
        }
        listenerWrapper.listener = null;
    }

    /**
     * Handles result code a of a purchase flow. On 0, each non-pending purchase is acknowledged
     * through the client with the outcome delivered to PurchaseAckListener; if it is already
     * acknowledged, every string purchase.a() yields is recorded with savePurchase. The caller is
     * then told processing finished. Code 7 queries in-app and subscription purchases again, and
     * code 1 is ignored. Any other code is logged and sent to onError with message b.
     */
    public final void onPurchasesUpdated(com.android.billingclient.api.c_2 billingResult, List<Purchase> purchases) {
        if (billingResult.a == 0) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    // purchaseState 4 marks a pending purchase
                    if ((purchase.c.optInt("purchaseState", 1) != 4 ? 1 : 2) == 1) {
                        // A missing acknowledged flag defaults to true, so such a purchase is
                        // saved directly rather than acknowledged.
                        if (!purchase.c.optBoolean("acknowledged", true)) {
                            // Prefers token and falls back to purchaseToken; a purchase with
                            // neither gets an empty string, which the isEmpty branch below
                            // reports.
                            String token = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                            if (token == null) {
                                throw new IllegalArgumentException("Purchase token must be set");
                            }
                            AcknowledgeParams acknowledgeParams = new AcknowledgeParams();
                            acknowledgeParams.purchaseToken = token;
                            com.android.billingclient.api.a_2 client = billingClient;
                            PurchaseAckListener ackListener = new PurchaseAckListener(this, purchase);
                            // The checks run in order: W() false, an empty token, then flag l
                            // false. Each reports a fixed result to the listener without calling
                            // the service.
                            if (!client.W()) {
                                ackListener.onBillingResult(com.android.billingclient.api.e_2.l);
                            } else if (TextUtils.isEmpty(acknowledgeParams.purchaseToken)) {
                                u_2.e("BillingClient", "Please provide a valid purchase token.");
                                ackListener.onBillingResult(com.android.billingclient.api.e_2.i);
                            } else if (!client.l) {
                                ackListener.onBillingResult(com.android.billingclient.api.e_2.b);
                            } else if (client.c0(new AcknowledgeTask(client, acknowledgeParams, ackListener), 30000L,
                                    new TimeoutFallbackListener(0, ackListener), client.Y()) == null) {
                                // c0 is given the acknowledge task, a 30000 ms timeout and a
                                // fallback that also reports to the listener; on a null return the
                                // listener gets a0() immediately.
                                ackListener.onBillingResult(client.a0());
                            }
                        } else {
                            for (String str : purchase.a()) {
                                // Writes the hashed licence record that isPurchased checks;
                                // purchases that still need acknowledgement are not saved on this
                                // pass.
                                savePurchase(str, true);
                            }
                        }
                    }
                }
            }
            // Called after the loop even when purchases is null or all were pending, so the caller
            // always hears back for code 0.
            listenerWrapper.onPurchasesProcessed();
        } else if (billingResult.a == 7) {
            // 7: the item is already owned, so the purchases are queried again
            QueryPurchasesTask queryPurchasesTask = new QueryPurchasesTask(this, "inapp");
            // Each query runs now when connected, otherwise after a new connection; once
            // endConnection has cleared billingClient, nothing is queried.
            if (billingClient != null) {
                if (connected) {
                    queryPurchasesTask.run();
                } else {
                    startConnection(queryPurchasesTask);
                }
            }
            QueryPurchasesTask queryPurchasesTask2 = new QueryPurchasesTask(this, "subs");
            if (billingClient != null) {
                if (connected) {
                    queryPurchasesTask2.run();
                } else {
                    startConnection(queryPurchasesTask2);
                }
            }
        } else if (billingResult.a == 1) {
            // 1: the user cancelled, nothing to report
        } else {
            Log.e("##Purchase", "onPurchasesUpdated Error: " + billingResult.b);
            listenerWrapper.onError(billingResult.b);
        }
    }

    /**
     * On code 0 with a list, each product's productId, display price and currency code go to the
     * caller on the main thread, and the details are kept in skuDetailsById. A null list or any
     * other code is logged and reported as an error with message b. An empty list reports nothing
     * at all.
     */
    public final void onSkuDetailsResponse(com.android.billingclient.api.c_2 billingResult, ArrayList arrayList) {
        if (billingResult.a == 0 && arrayList != null) {
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                SkuDetails skuDetails = (SkuDetails) it.next();
                String price = skuDetails.b.optString("price");
                // Ruble prices are shown without the fractional part
                if (price.contains("\u20BD")) {
                    int idx = price.indexOf(",");
                    if (idx != -1) {
                        price = price.substring(0, idx) + " \u20BD";
                    }
                }
                listenerWrapper.onSkuDetails(
                        skuDetails.b.optString("productId"),
                        price,
                        skuDetails.b.optString("price_currency_code")
                );
                skuDetailsById.put(skuDetails.b.optString("productId"), skuDetails);
            }
            return;
        }
        Log.e("##Purchase", "onSkuDetailsResponse Error: " + billingResult.b);
        listenerWrapper.onError(billingResult.b);
    }

    /**
     * Stores md5Token of the id under the id itself, or of the id prefixed with "-" when
     * acknowledge is false. isPurchased compares against the hash of the bare id, so only the
     * acknowledged form counts as bought. commit writes synchronously, so the record is stored
     * when the method returns.
     */
    public final void savePurchase(String purchase, boolean acknowledge) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(purchase, md5Token(acknowledge ? purchase : "-"+purchase));
        edit.commit();
    }

    /**
     * Brings the client to a connected state and runs onSuccess once setup reports code 0; any
     * other result drops onSuccess silently. A client for which W() is true, one already
     * connecting (state 1) or one closed by endConnection (state 3) is answered at once with a
     * fixed result. Otherwise the state goes to 1, the purchase broadcast receiver is registered
     * if not already, and the billing service is bound. On a successful bind the method returns
     * without reporting, leaving onConnected with the new BillingServiceConnection.
     */
    public final void startConnection(final Runnable onSuccess) {
        com.android.billingclient.api.a_2 billingClient = this.billingClient;
        ConnectionStateListener onConnected = new ConnectionStateListener() {
            @Override
            public final void onSetupFinished(com.android.billingclient.api.c_2 billingResult) {
                if (billingResult.a == 0) {
                    // connected is set before onSuccess runs, so a task that checks it, such as
                    // ProductQueryTask, runs its queries directly.
                    connected = true;
                    if (onSuccess != null) {
                        onSuccess.run();
                    }
                }
            }
        };
        if (billingClient.W()) {
            u_2.d("BillingClient", "Service connection is valid. No need to re-initialize.");
            onConnected.onSetupFinished(com.android.billingclient.api.e_2.k);
        } else if (billingClient.b == 1) {
            u_2.e("BillingClient", "Client is already in the process of connecting to billing service.");
            onConnected.onSetupFinished(com.android.billingclient.api.e_2.d);
        } else if (billingClient.b == 3) {
            u_2.e("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            onConnected.onSetupFinished(com.android.billingclient.api.e_2.l);
        } else {
            billingClient.b = 1;
            PurchaseBroadcastManager broadcastManager = billingClient.e;
            IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
            PurchaseBroadcastReceiver receiver = (PurchaseBroadcastReceiver) broadcastManager.receiver;
            Context context = (Context) broadcastManager.context;
            // The registered flag keeps repeated connection attempts from registering the same
            // receiver twice.
            if (!receiver.registered) {
                PurchaseBroadcastManager receiverManager = receiver.manager;
                // From API 33, registerReceiver accepts an export flag; 2 is
                // Context.RECEIVER_EXPORTED.
                if (Build.VERSION.SDK_INT >= 33) {
                    context.registerReceiver((PurchaseBroadcastReceiver) receiverManager.receiver, filter, 2);
                } else {
                    context.registerReceiver((PurchaseBroadcastReceiver) receiverManager.receiver, filter);
                }
                receiver.registered = true;
            }
            u_2.d("BillingClient", "Starting in-app billing setup.");
            billingClient.h = new BillingServiceConnection(billingClient, onConnected);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            // The intent is limited to the store package, and the resolved service's package is
            // checked again below, so only that package's service is bound.
            intent.setPackage("com.android.vending");
            List<ResolveInfo> queryIntentServices = billingClient.f.getPackageManager().queryIntentServices(intent, 0);
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                // Only the first matching service is considered.
                ServiceInfo serviceInfo = queryIntentServices.get(0).serviceInfo;
                if (serviceInfo != null) {
                    String str = serviceInfo.packageName;
                    String str2 = serviceInfo.name;
                    if ("com.android.vending".equals(str) && str2 != null) {
                        ComponentName componentName = new ComponentName(str, str2);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        intent2.putExtra("playBillingLibraryVersion", billingClient.c);
                        // Flag 1 is Context.BIND_AUTO_CREATE, which creates the service if it is
                        // not running.
                        if (billingClient.f.bindService(intent2, billingClient.h, 1)) {
                            u_2.d("BillingClient", "Service was bonded successfully.");
                            return;
                        } else {
                            u_2.e("BillingClient", "Connection to Billing service is blocked.");
                        }
                    } else {
                        u_2.e("BillingClient", "The device doesn't have valid Play Store.");
                    }
                }
            }
            // Reached on every failure path: no matching service, no service info, a wrong package
            // or missing name, or a refused bind. The state returns to 0 so a later call can try
            // again.
            billingClient.b = 0;
            u_2.d("BillingClient", "Billing service unavailable on device.");
            onConnected.onSetupFinished(com.android.billingclient.api.e_2.c);
        }
    }

    /**
     * Callbacks for the caller; this class routes them through MainThreadListener, so they run on
     * the main thread.
     */
    public interface BillingListener {
        void onSkuDetails(String sku, String price, String currencyCode);
        void onError(String message);
        void onPurchasesProcessed();
    }
}
