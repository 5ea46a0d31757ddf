/*
 * Starts a purchase flow for one SkuDetails from a given activity. run wraps the item in a list,
 * validates it, fills a b_2 parameter object, then checks the manager's billingClient flags one by
 * one; each failed check logs through BillingLogger.log, hands a result to billingClient.Z and
 * returns. When flag k is set it builds a Bundle of purchase extras and an API level for
 * BuyIntentCallable; otherwise it uses BuyIntentFallbackCallable. The callable runs through c0 and
 * is awaited for 5000 ms, and a zero response code ends with ProxyBillingActivity being started
 * with the returned BUY_INTENT.
 */
package app.billing;

import com.android.billingclient.api.ProxyBillingActivity;
import com.google.android.gms.internal.play_billing.u_2;
import com.google.android.gms.internal.play_billing.x3_2;
import com.google.android.gms.internal.play_billing.z3_2;

import billinglog.BillingLogger;

import java.util.Iterator;

public final class BuyFlowTask implements java.lang.Runnable {
    /**
     * Source of billingClient, read once per run, so the manager's client must already be assigned
     * when this task executes.
     */
    public final BillingManager manager;
    public final com.android.billingclient.api.SkuDetails skuDetails;
    /**
     * Used both as the source of the PROXY_PACKAGE extra and as the context that starts
     * ProxyBillingActivity.
     */
    public final android.app.Activity activity;

    public BuyFlowTask(BillingManager manager, com.android.billingclient.api.SkuDetails skuDetails, com.braladex.polyglotenglishreading.activities.LessonLockedDialog activity) {
        this.manager = manager;
        this.skuDetails = skuDetails;
        this.activity = activity;
    }

    @java.lang.Override
    public final void run() {
        // The flow always carries exactly this one SKU, so purchaseSkus and every per-item list
        // built from it later hold a single entry.
        java.util.ArrayList<com.android.billingclient.api.SkuDetails> skuList = new java.util.ArrayList<>();
        skuList.add(skuDetails);
        boolean notBillingFlowRequest = !skuList.isEmpty();
        if (!notBillingFlowRequest) {
            throw new java.lang.IllegalArgumentException("Details of the products must be provided.");
        }
        if (!notBillingFlowRequest) {
            throw new java.lang.NullPointerException();
        }
        // A null skuDetails is rejected here with an exception, before the client is touched, so
        // no result reaches Z for it.
        if (skuList.contains(null)) {
            throw new java.lang.IllegalArgumentException("SKU cannot be null.");
        }
        if (skuList.size() > 1) {
            com.android.billingclient.api.SkuDetails firstSku = skuList.get(0);
            java.lang.String type = firstSku.a();
            int size = skuList.size();
            for (int i = 0; i < size; i++) {
                com.android.billingclient.api.SkuDetails otherSku = skuList.get(i);
                if (!type.equals("play_pass_subs") && !otherSku.a().equals("play_pass_subs") && !type.equals(otherSku.a())) {
                    throw new java.lang.IllegalArgumentException("SKUs should have the same type.");
                }
            }
            java.lang.String packageName = firstSku.b.optString("packageName");
            int size2 = skuList.size();
            for (int i = 0; i < size2; i++) {
                com.android.billingclient.api.SkuDetails otherSku = skuList.get(i);
                if (!type.equals("play_pass_subs") && !otherSku.a().equals("play_pass_subs") && !packageName.equals(otherSku.b.optString("packageName"))) {
                    throw new java.lang.IllegalArgumentException("All SKUs must have the same package name.");
                }
            }
        }
        com.android.billingclient.api.b_2 params = new com.android.billingclient.api.b_2();
        // params.a is true whenever the SKU JSON has a non-empty packageName, and that alone makes
        // noExtraParams false below, so such a purchase also needs flag k; for example packageName
        // "x" gives a = true.
        params.a = notBillingFlowRequest && !((com.android.billingclient.api.SkuDetails) skuList.get(0)).b.optString("packageName").isEmpty();
        params.b = null;
        params.c = null;
        boolean isEntAlternative = !android.text.TextUtils.isEmpty(null) || !android.text.TextUtils.isEmpty(null);
        boolean oldSkuExists = !android.text.TextUtils.isEmpty(null);
        if (isEntAlternative && oldSkuExists) {
            throw new java.lang.IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        // Update parameters are left null and zero, so the prorationMode, oldSkuPurchaseToken and
        // originalExternalTransactionId steps below add nothing for this flow.
        com.android.billingclient.api.b_2.b_3 updateParams = new com.android.billingclient.api.b_2.b_3();
        updateParams.a = null;
        updateParams.c = 0;
        updateParams.b = null;
        params.d = updateParams;
        params.f = new java.util.ArrayList<>(skuList);
        params.g = false;
        x3_2 emptyListRef = z3_2.c;
        params.e = com.google.android.gms.internal.play_billing.b_2.f;
        com.android.billingclient.api.a_2 billingClient = manager.billingClient;
        // If W() returns false the flow stops with e_2.l; every BillingLogger.log call in this
        // method passes 2 as its second argument and a distinct first argument per exit point (2,
        // 9, 18, 19, 20, 21, 3, 4, 5).
        if (!billingClient.W()) {
            com.android.billingclient.api.c_2 notReadyResult = com.android.billingclient.api.e_2.l;
            BillingLogger.log(2, 2, notReadyResult);
            billingClient.Z(notReadyResult);
            return;
        }
        // purchaseSkus copies params.f, which holds skuDetails, so firstSkuDetails below is that
        // same item and supplies productId, skuType and json for the rest of run.
        java.util.ArrayList<com.android.billingclient.api.SkuDetails> purchaseSkus = new java.util.ArrayList<>();
        purchaseSkus.addAll(params.f);
        z3_2 productDetailsParamsList = params.e;
        com.android.billingclient.api.SkuDetails firstSkuDetails = null;
        java.util.Iterator<com.android.billingclient.api.SkuDetails> skuIterator = purchaseSkus.iterator();
        if (skuIterator.hasNext()) {
            firstSkuDetails = skuIterator.next();
        }
        com.android.billingclient.api.b_2.a_2 productDetailsParams = null;
        java.util.Iterator paramsIterator = productDetailsParamsList.iterator();
        if (paramsIterator.hasNext()) {
            productDetailsParams = (com.android.billingclient.api.b_2.a_2) paramsIterator.next();
        }
        if (firstSkuDetails == null) {
            productDetailsParams.getClass();
            throw null;
        }
        org.json.JSONObject json = firstSkuDetails.b;
        java.lang.String productId = json.optString("productId");
        java.lang.String skuType = firstSkuDetails.a();
        // Items of type "subs" need flag i; any other type string skips this check.
        if (skuType.equals("subs") && !billingClient.i) {
            u_2.e("BillingClient", "Current client doesn't support subscriptions.");
            com.android.billingclient.api.c_2 subsUnsupportedResult = com.android.billingclient.api.e_2.n;
            BillingLogger.log(9, 2, subsUnsupportedResult);
            billingClient.Z(subsUnsupportedResult);
            return;
        }
        // noExtraParams is true only while every optional field is unset; with the values assigned
        // above only params.a can make it false, and then flag k is required or the flow ends with
        // e_2.h.
        boolean noExtraParams = params.b == null && params.c == null && params.d.b == null && params.d.c == 0 && !params.a && !params.g;
        if (!noExtraParams && !billingClient.k) {
            u_2.e("BillingClient", "Current client doesn't support extra params for buy intent.");
            com.android.billingclient.api.c_2 extraParamsUnsupportedResult = com.android.billingclient.api.e_2.h;
            BillingLogger.log(18, 2, extraParamsUnsupportedResult);
            billingClient.Z(extraParamsUnsupportedResult);
            return;
        }
        if (purchaseSkus.size() > 1 && !billingClient.p) {
            u_2.e("BillingClient", "Current client doesn't support multi-item purchases.");
            com.android.billingclient.api.c_2 multiItemUnsupportedResult = com.android.billingclient.api.e_2.o;
            BillingLogger.log(19, 2, multiItemUnsupportedResult);
            billingClient.Z(multiItemUnsupportedResult);
            return;
        }
        if (!productDetailsParamsList.isEmpty() && !billingClient.q) {
            u_2.e("BillingClient", "Current client doesn't support purchases with ProductDetails.");
            com.android.billingclient.api.c_2 productDetailsUnsupportedResult = com.android.billingclient.api.e_2.q;
            BillingLogger.log(20, 2, productDetailsUnsupportedResult);
            billingClient.Z(productDetailsUnsupportedResult);
            return;
        }
        java.util.concurrent.Callable buyIntentCallable;
        // With k set the purchase goes through a Bundle-based BuyIntentCallable; without it
        // BuyIntentFallbackCallable gets only productId and skuType, so none of the extras below
        // are sent.
        if (billingClient.k) {
            // Flags are read once into locals and paired crosswise for bundle keys:
            // enablePendingPurchases needs l and s, enablePendingPurchaseForSubscriptions needs r
            // and t, enableAlternativeBilling needs only u, and l alone also selects API level 9.
            final boolean enablePendingPurchases = billingClient.l;
            final boolean enablePrepayPlugin = billingClient.r;
            final boolean enableUserChoiceBilling = billingClient.s;
            final boolean enableAltBilling = billingClient.t;
            final boolean enableExtReportParam = billingClient.u;
            android.os.Bundle bundle = new android.os.Bundle();
            // Always present, taken from billingClient.c; the remaining keys are added only when
            // their value is non-empty or their flag is set.
            bundle.putString("playBillingLibraryVersion", billingClient.c);
            int prorationMode = params.d.c;
            if (prorationMode != 0) {
                bundle.putInt("prorationMode", prorationMode);
            }
            if (!android.text.TextUtils.isEmpty(params.b)) {
                bundle.putString("accountId", params.b);
            }
            if (!android.text.TextUtils.isEmpty(params.c)) {
                bundle.putString("obfuscatedProfileId", params.c);
            }
            if (params.g) {
                bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
            }
            if (!android.text.TextUtils.isEmpty(null)) {
                bundle.putStringArrayList("skusToReplace", new java.util.ArrayList<>(java.util.Arrays.asList(new java.lang.String[]{null})));
            }
            if (!android.text.TextUtils.isEmpty(params.d.a)) {
                bundle.putString("oldSkuPurchaseToken", params.d.a);
            }
            if (!android.text.TextUtils.isEmpty(null)) {
                bundle.putString("oldSkuPurchaseId", null);
            }
            if (!android.text.TextUtils.isEmpty(params.d.b)) {
                bundle.putString("originalExternalTransactionId", params.d.b);
            }
            if (!android.text.TextUtils.isEmpty(null)) {
                bundle.putString("paymentsPurchaseParams", null);
            }
            if (enablePendingPurchases && enableUserChoiceBilling) {
                bundle.putBoolean("enablePendingPurchases", true);
            }
            if (enablePrepayPlugin && enableAltBilling) {
                bundle.putBoolean("enablePendingPurchaseForSubscriptions", true);
            }
            if (enableExtReportParam) {
                bundle.putBoolean("enableAlternativeBilling", true);
            }
            // Each SKU adds one entry to every list even when its value is empty or zero, keeping
            // the lists index-aligned; a list is put into the bundle only if at least one entry is
            // meaningful, while skuDetailsTokens keeps only non-empty tokens.
            if (!purchaseSkus.isEmpty()) {
                java.util.ArrayList<java.lang.String> skuDetailsTokens = new java.util.ArrayList<>();
                java.util.ArrayList<java.lang.String> offerIdTokens = new java.util.ArrayList<>();
                java.util.ArrayList<java.lang.String> offerIds = new java.util.ArrayList<>();
                java.util.ArrayList<java.lang.Integer> offerTypes = new java.util.ArrayList<>();
                java.util.ArrayList<java.lang.String> serializedDocids = new java.util.ArrayList<>();
                Iterator<com.android.billingclient.api.SkuDetails> detailsIterator = purchaseSkus.iterator();
                boolean nonUpdate = false;
                boolean containsOfferIdList = false;
                boolean containsSerialisedDocid = false;
                boolean containsOfferTypeList = false;
                while (detailsIterator.hasNext()) {
                    com.android.billingclient.api.SkuDetails sku = detailsIterator.next();
                    org.json.JSONObject jsonObject = sku.b;
                    if (!jsonObject.optString("skuDetailsToken").isEmpty()) {
                        skuDetailsTokens.add(jsonObject.optString("skuDetailsToken"));
                    }
                    // The offer_id_token key is the fallback when offerIdToken is empty; if both
                    // are empty an empty string is still stored to keep alignment.
                    java.lang.String offerIdToken = jsonObject.optString("offerIdToken");
                    if (offerIdToken.isEmpty()) {
                        offerIdToken = jsonObject.optString("offer_id_token");
                    }
                    java.lang.String offerId = jsonObject.optString("offer_id");
                    int offerType = jsonObject.optInt("offer_type");
                    java.lang.String serializedDocid = jsonObject.optString("serializedDocid");
                    offerIdTokens.add(offerIdToken);
                    // nonUpdate records whether any token is non-empty and alone decides whether
                    // SKU_OFFER_ID_TOKEN_LIST is sent, which in turn triggers the flag n check
                    // after the bundle is built.
                    nonUpdate |= !android.text.TextUtils.isEmpty(offerIdToken);
                    offerIds.add(offerId);
                    containsOfferIdList |= !android.text.TextUtils.isEmpty(offerId);
                    offerTypes.add(offerType);
                    // optInt yields 0 for a missing offer_type, so only a nonzero type causes
                    // SKU_OFFER_TYPE_LIST to be sent.
                    containsOfferTypeList |= offerType != 0;
                    serializedDocids.add(serializedDocid);
                    containsSerialisedDocid |= !android.text.TextUtils.isEmpty(serializedDocid);
                }
                if (!skuDetailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                }
                if (nonUpdate) {
                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                }
                if (containsOfferIdList) {
                    bundle.putStringArrayList("SKU_OFFER_ID_LIST", offerIds);
                }
                if (containsOfferTypeList) {
                    bundle.putIntegerArrayList("SKU_OFFER_TYPE_LIST", offerTypes);
                }
                if (containsSerialisedDocid) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocids);
                }
                if (purchaseSkus.size() > 1) {
                    java.util.ArrayList<java.lang.String> additionalSkus = new java.util.ArrayList<>(purchaseSkus.size() - 1);
                    java.util.ArrayList<java.lang.String> additionalSkuTypes = new java.util.ArrayList<>(purchaseSkus.size() - 1);
                    for (int i = 1; i < purchaseSkus.size(); i++) {
                        additionalSkus.add(purchaseSkus.get(i).b.optString("productId"));
                        additionalSkuTypes.add(purchaseSkus.get(i).a());
                    }
                    bundle.putStringArrayList("additionalSkus", additionalSkus);
                    bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                }
            } else {
                java.util.ArrayList<java.lang.String> additionalProductIds = new java.util.ArrayList<>(productDetailsParamsList.size() - 1);
                java.util.ArrayList<java.lang.String> additionalProductTypes = new java.util.ArrayList<>(productDetailsParamsList.size() - 1);
                java.util.ArrayList<java.lang.String> detailsTokens = new java.util.ArrayList<>();
                java.util.ArrayList<java.lang.String> offerTokens = new java.util.ArrayList<>();
                java.util.ArrayList<java.lang.String> docids = new java.util.ArrayList<>();
                if (productDetailsParamsList.size() > 0) {
                    ((com.android.billingclient.api.b_2.a_2) productDetailsParamsList.get(0)).getClass();
                    throw null;
                }
                bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                if (!detailsTokens.isEmpty()) {
                    bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                }
                if (!docids.isEmpty()) {
                    bundle.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", docids);
                }
                if (!additionalProductIds.isEmpty()) {
                    bundle.putStringArrayList("additionalSkus", additionalProductIds);
                    bundle.putStringArrayList("additionalSkuTypes", additionalProductTypes);
                }
            }
            // Runs after both branches so it sees the final bundle: an offer token list without
            // flag n ends the flow with e_2.p before any callable is created.
            if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !billingClient.n) {
                com.android.billingclient.api.c_2 offerTokenUnsupportedResult = com.android.billingclient.api.e_2.p;
                BillingLogger.log(21, 2, offerTokenUnsupportedResult);
                billingClient.Z(offerTokenUnsupportedResult);
                return;
            }
            // skuPackageName comes from the first SKU's packageName; when that is empty and
            // productDetailsParams is null, hasSkuPackageName becomes false, which rules out API
            // level 15 below.
            boolean hasSkuPackageName = true;
            if (!android.text.TextUtils.isEmpty(json.optString("packageName"))) {
                bundle.putString("skuPackageName", json.optString("packageName"));
            } else if (productDetailsParams == null) {
                hasSkuPackageName = false;
            } else {
                throw null;
            }
            if (!android.text.TextUtils.isEmpty(null)) {
                bundle.putString("accountName", null);
            }
            // A null intent is only logged and the flow continues; a non-empty PROXY_PACKAGE extra
            // is forwarded along with that package's versionName, or the text "package not found"
            // when the lookup throws NameNotFoundException.
            android.content.Intent intent = activity.getIntent();
            if (intent == null) {
                u_2.e("BillingClient", "Activity's intent is null.");
            } else if (!android.text.TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                java.lang.String stringExtra = intent.getStringExtra("PROXY_PACKAGE");
                bundle.putString("proxyPackage", stringExtra);
                try {
                    bundle.putString("proxyPackageVersion", billingClient.f.getPackageManager().getPackageInfo(stringExtra, 0).versionName);
                } catch (android.content.pm.PackageManager.NameNotFoundException notFound) {
                    bundle.putString("proxyPackageVersion", "package not found");
                }
            }
            // Chosen in priority order: 17 when q is set and productDetailsParamsList is
            // non-empty, else 15 when o is set and a package name was found, else 9 when l is set,
            // else 6. Example: q false, o true, packageName present gives 15; the same with
            // packageName empty and l true gives 9.
            int apiVersion = (billingClient.q && !productDetailsParamsList.isEmpty()) ? 17 : (billingClient.o && hasSkuPackageName) ? 15 : enablePendingPurchases ? 9 : 6;
            buyIntentCallable = new billingtasks.BuyIntentCallable(billingClient, apiVersion, productId, skuType, params, bundle);
        } else {
            buyIntentCallable = new billingtasks.BuyIntentFallbackCallable(billingClient, productId, skuType);
        }
        // c0 receives the 5000 ms limit along with billingClient.d, and get waits the same 5000
        // ms; a TimeoutException or CancellationException from get lands in the first catch.
        java.util.concurrent.Future future = billingClient.c0(buyIntentCallable, 5000L, null, billingClient.d);
        try {
            com.android.billingclient.api.c_2 errorResult;
            android.os.Bundle responseBundle = (android.os.Bundle) future.get(5000L, java.util.concurrent.TimeUnit.MILLISECONDS);
            int responseCode = u_2.a("BillingClient", responseBundle);
            java.lang.String debugMessage = u_2.c("BillingClient", responseBundle);
            // A nonzero code builds a new c_2 from that code and the u_2.c message, so Z receives
            // the exact response rather than a shared constant.
            if (responseCode != 0) {
                u_2.e("BillingClient", "Unable to buy item, Error response code: " + responseCode);
                errorResult = new com.android.billingclient.api.c_2();
                errorResult.a = responseCode;
                errorResult.b = debugMessage;
                BillingLogger.log(3, 2, errorResult);
                billingClient.Z(errorResult);
                return;
            }
            // Only reached on code zero: the PendingIntent under BUY_INTENT is passed as an extra
            // to ProxyBillingActivity, which is started from activity; no result goes to Z on this
            // path.
            android.content.Intent proxyIntent = new android.content.Intent(activity, ProxyBillingActivity.class);
            proxyIntent.putExtra("BUY_INTENT", (android.app.PendingIntent) responseBundle.getParcelable("BUY_INTENT"));
            activity.startActivity(proxyIntent);
            com.android.billingclient.api.c_2 okResult = com.android.billingclient.api.e_2.a;
        } catch (java.util.concurrent.TimeoutException | java.util.concurrent.CancellationException timeout) {
            u_2.f("BillingClient", "Time out while launching billing flow. Try to reconnect", timeout);
            com.android.billingclient.api.c_2 timeoutResult = com.android.billingclient.api.e_2.m;
            BillingLogger.log(4, 2, timeoutResult);
            billingClient.Z(timeoutResult);
        } catch (java.lang.Exception exception) {
            u_2.f("BillingClient", "Exception while launching billing flow. Try to reconnect", exception);
            com.android.billingclient.api.c_2 exceptionResult = com.android.billingclient.api.e_2.l;
            BillingLogger.log(5, 2, exceptionResult);
            billingClient.Z(exceptionResult);
        }
    }
}
