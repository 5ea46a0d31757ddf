/*
 * Robolectric tests for unlocking paid lessons from the locked-lesson screen: by a store purchase
 * delivered to the dialog's billing manager, and by a web invoice shown in a WebView and confirmed
 * through Parse cloud calls. Before each test, the connectivity probe is pointed at a closed
 * loopback port, and a test opens a listening socket there only when it needs the network to look
 * reachable. launchMain marks lesson 1 finished, so tapping lesson 2 leads to the purchase
 * question and, after Activate, to the LessonLockedDialog that each test builds from that intent.
 * Each outcome is then checked through BillingManager.isPurchased, the dialogs shown and a second
 * tap on lesson 2.
 */
package com.braladex.polyglotenglishreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioButton;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;
import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import com.braladex.polyglotenglishreading.activities.Main;
import com.braladex.polyglotenglishreading.activities.SublessonsActivity;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.billing.BillingManager;
import app.listing.LessonListFragment;
import app.payment.InternetChecker;
import app.payment.PaymentWebView;

/** Unlocking the lessons: the store purchase (billing stand-in) and the web invoice, from the locked-lesson dialog. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    private static final String PREMIUM_1 = "com.braladex.polyglotenglishreading.premium_1";
    private Main main;
    /**
     * The lesson list fragment found by launchMain. tapLessonTwo clicks through it.
     */
    private LessonListFragment list;
    /**
     * Listening socket that makes the probe succeed. It is null until openNetwork runs and is
     * closed after each test.
     */
    private ServerSocket reachable;

    @Before
    public void pointConnectivityCheckHere() throws IOException {
        // The connectivity probe goes to this machine only: a port that was just closed, unless a test opens one.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        InternetChecker.host = "127.0.0.1";
        InternetChecker.port = closed.getLocalPort();
        closed.close();
        // Each test starts with no Parse user signed in. A test links one only when it needs one.
        ParseUser.logOut();
    }

    @After
    public void closeSocket() throws IOException {
        if (reachable != null) reachable.close();
    }

    private void openNetwork() throws IOException {
        // The larger backlog and the socket staying open keep the probe's connections accepted
        // until closeSocket runs.
        reachable = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        InternetChecker.port = reachable.getLocalPort();
    }

    private static void linkGoogleUser() {
        // Signs in to Parse with a random id, so each test gets its own user.
        ParseUser.logInWithInBackground("google", Map.of("id", UUID.randomUUID().toString(), "id_token", "token"));
    }

    /** Main with lesson 1 finished, so lesson 2 is open by progress and waits only for the purchase. */
    private void launchMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        main = Robolectric.buildActivity(Main.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof LessonListFragment) list = (LessonListFragment) f;
        }
        // Status 2 on lesson 1's stored record is what lets lesson 2 count as open by progress. It
        // is set after launch, so a later list click reads it.
        Program.instance.getDatabase().lessons.get(0).status = 2;
    }

    /** Taps lesson 2 in the list and returns the activity it starts (after Activate, when it is locked). */
    private Intent tapLessonTwo() {
        // Drains every queued started activity, so the one returned at the end came from this tap.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Clicks position 1, which is lesson 2, with no view. The id passed equals the position,
        // as in the other tests.
        list.listView.performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        AlertDialog locked = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog is handled only when this tap showed a new one. When lesson 2 is already
        // bought the tap opens it directly and no question appears.
        if (locked != null && locked != before && locked.isShowing()) {
            assertEquals(main.getString(R.string.locked_header), shadowOf(locked).getMessage().toString());
            locked.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
        }
        return shadowOf(main).getNextStartedActivity();
    }

    private LessonLockedDialog openLockedDialog() {
        launchMain();
        Intent started = tapLessonTwo();
        assertEquals(LessonLockedDialog.class.getName(), started.getComponent().getClassName());
        // The dialog activity is built from the intent Main started, so it gets the same extras.
        LessonLockedDialog dialog = Robolectric.buildActivity(LessonLockedDialog.class, started).setup().get();
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    private static c_2 ok() {
        return new c_2();
    }

    /**
     * Polls up to 10 seconds of real time, sleeping 10 ms between checks and idling the main
     * looper each time, so callbacks posted from background work such as the connectivity probe
     * get delivered.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Taps the alternative payment and returns the message dialog it leads to, or null once the page opens. */
    private static String payByInvoice(LessonLockedDialog dialog) throws InterruptedException {
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // The WebView is read before the tap, so the wait below can watch its visibility.
        WebView page = ((PaymentWebView) dialog.purchaseHelper.getValue()).webView;
        ((Button) dialog.findViewById(R.id.alternative_pay_action)).performClick();
        // The wait ends either when the payment page shows or when some new alert dialog appears.
        waitFor(() -> page.getVisibility() == View.VISIBLE || ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
        // No new dialog means the page opened, so null is returned. Otherwise the message is read
        // and dismissed with its positive button, so the next attempt starts from a clear state.
        if (message == before) return null;
        String text = shadowOf(message).getMessage().toString();
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return text;
    }

    private static void showRoublePrice(LessonLockedDialog dialog) throws Exception {
        SkuDetails details = new SkuDetails();
        // 99,000,000 micros is 99.00 in roubles. The dialog shows it as "99 ₽", dropping the zero
        // decimals.
        details.b = new JSONObject().put("productId", PREMIUM_1).put("price", "99,00 \u20BD")
                .put("price_currency_code", "RUB").put("price_amount_micros", 99000000L).put("type", "inapp");
        // Passing prices through the billing manager's details callback is what makes the dialog
        // fill the price button and show the alternative payment.
        dialog.purchaseManager.onSkuDetailsResponse(ok(), new ArrayList<>(Collections.singletonList(details)));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void unpaidStoreLeavesLessonsLocked() {
        LessonLockedDialog dialog = openLockedDialog();
        // No Play service: no prices, so no alternative payment either, and Activate starts nothing.
        assertTrue(dialog.purchaseManager.skuDetailsById.isEmpty());
        assertEquals(View.GONE, dialog.findViewById(R.id.alternative_pay_action).getVisibility());
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        // Clears the dialog's started activities, so the check after Activate sees only what that
        // tap started.
        while (shadowOf(dialog).getNextStartedActivity() != null) { }
        dialog.findViewById(R.id.activateButton).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(dialog).getNextStartedActivity());
        // The latest dialog is unchanged, so Activate showed no message either.
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        // The server's purchase list (asked on resume) is empty: the dialog stays, the lesson stays locked.
        assertFalse(dialog.isFinishing());
        assertFalse(BillingManager.isPurchased(dialog));
        // A licence record is only valid with its key: a forged one unlocks nothing.
        dialog.getSharedPreferences("in_apps", 0).edit().putString(PREMIUM_1, "true").commit();
        // A plain "true" is not the expected token, so the forged record still reads as not
        // purchased.
        assertFalse(BillingManager.isPurchased(dialog));
        // Lesson 2 still goes through the purchase question to the locked screen.
        assertEquals(LessonLockedDialog.class.getName(), tapLessonTwo().getComponent().getClassName());
    }

    @Test
    public void deliveredPurchaseUnlocksLessons() throws Exception {
        LessonLockedDialog dialog = openLockedDialog();
        Purchase purchase = new Purchase();
        purchase.c = new JSONObject().put("productId", PREMIUM_1).put("purchaseState", 1).put("acknowledged", true);
        // The purchase is delivered straight to the dialog's billing manager, the same callback
        // that buyPremium in the main screen tests uses.
        dialog.purchaseManager.onPurchasesUpdated(ok(), Collections.singletonList(purchase));
        ShadowLooper.idleMainLooper();
        // The licence is saved as BillingManager.md5Token of the product id under the in_apps
        // preferences. isPurchased then accepts it, while the plain value tried in the other test
        // is rejected.
        assertEquals(BillingManager.md5Token(PREMIUM_1), dialog.getSharedPreferences("in_apps", 0).getString(PREMIUM_1, null));
        assertTrue(BillingManager.isPurchased(dialog));
        AlertDialog info = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dialog.getString(R.string.lessons_purchase_complete), shadowOf(info).getMessage().toString());
        // After a purchase the dialog shows the completion message and finishes itself.
        assertTrue(dialog.isFinishing());
        Intent started = tapLessonTwo();
        assertEquals(SublessonsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(2, started.getIntExtra("lesson_number", 0));
    }

    @Test
    public void unpaidInvoiceKeepsLessonsLocked() throws Exception {
        // The network has to look reachable before the dialog opens, or the invoice path stops at
        // the no-connection message.
        openNetwork();
        LessonLockedDialog dialog = openLockedDialog();
        showRoublePrice(dialog);
        // Shows the rounded rouble price on the first option and the alternative payment becoming
        // visible once prices are known.
        assertEquals("99 \u20BD", ((RadioButton) dialog.findViewById(R.id.premium1RadioButton)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.alternative_pay_action).getVisibility());
        linkGoogleUser();
        // With network, cloud sync and a linked user, the invoice tap opens the page and shows no
        // message.
        assertNull(payByInvoice(dialog));
        WebView page = ((PaymentWebView) dialog.purchaseHelper.getValue()).webView;
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        returnToShop(page);
        // The server answers unpaid to each status check: the page stays while the app keeps asking, then closes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, page.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // By 15 seconds the checks have stopped and the page is closed, with no new dialog and no
        // purchase stored.
        assertEquals(View.GONE, page.getVisibility());
        assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(dialog.isFinishing());
        assertFalse(BillingManager.isPurchased(dialog));
        // The invoice path keeps its own spurchases record, and nothing is written there for an
        // unpaid invoice.
        assertNull(dialog.getSharedPreferences("spurchases", 0).getString(PREMIUM_1, null));
    }

    @Test
    public void paidInvoiceUnlocksLessons() throws Exception {
        openNetwork();
        LessonLockedDialog dialog = openLockedDialog();
        showRoublePrice(dialog);
        linkGoogleUser();
        assertNull(payByInvoice(dialog));
        WebView page = ((PaymentWebView) dialog.purchaseHelper.getValue()).webView;
        // The purchase is recorded on the cloud side under the app's server id before the page
        // returns, so the first status check finds it paid.
        ParseCloud.recordPurchase(dialog.getString(R.string.app_id_for_server_purchases), PREMIUM_1);
        returnToShop(page);
        // One second of simulated time is enough for that first check to unlock the lessons and
        // close the page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, page.getVisibility());
        assertTrue(BillingManager.isPurchased(dialog));
        assertEquals(dialog.getString(R.string.lessons_purchase_complete),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(dialog.isFinishing());
        assertEquals(SublessonsActivity.class.getName(), tapLessonTwo().getComponent().getClassName());
    }

    /** The payment page, once paid or left, returns to the shop's address: the app starts checking the payment. */
    private static void returnToShop(WebView page) {
        // A minimal request for the main frame, as a redirect without a user gesture. Only these
        // values are given to the page's WebViewClient.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("https://shop.example/market?status=done"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return true; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
        // The client must take over this address itself (return true). Doing so is what starts the
        // payment checks.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, request));
    }

    @Test
    public void backClosesPaymentPageFirst() throws Exception {
        openNetwork();
        LessonLockedDialog dialog = openLockedDialog();
        showRoublePrice(dialog);
        linkGoogleUser();
        assertNull(payByInvoice(dialog));
        WebView page = ((PaymentWebView) dialog.purchaseHelper.getValue()).webView;
        // The first back closes only the payment page. The second, with no page showing, finishes
        // the dialog.
        dialog.onBackPressed();
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(dialog.isFinishing());
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void webInvoiceErrorPaths() throws Exception {
        // No openNetwork yet, so the probe hits the closed port and the first attempt fails on
        // connectivity.
        LessonLockedDialog dialog = openLockedDialog();
        showRoublePrice(dialog);
        linkGoogleUser();
        WebView page = ((PaymentWebView) dialog.purchaseHelper.getValue()).webView;
        // No connection.
        assertEquals("Отсутствует интернет соединение", payByInvoice(dialog));
        openNetwork();
        // Cloud sync switched off.
        PreferenceManager.getDefaultSharedPreferences(dialog).edit().putBoolean("pref_sync_cloud", false).commit();
        assertEquals("Включите синхронизацию данных в настройках приложения", payByInvoice(dialog));
        // Sync on, but no user linked to a Google account.
        PreferenceManager.getDefaultSharedPreferences(dialog).edit().putBoolean("pref_sync_cloud", true).commit();
        // Logging out after sync is back on leaves the missing user as the only failing condition.
        ParseUser.logOut();
        assertEquals("Пользователь не зарегистрирован на сервере приложения", payByInvoice(dialog));
        // None of the failures opened the page, finished the dialog or stored a purchase.
        assertEquals(View.GONE, page.getVisibility());
        assertFalse(dialog.isFinishing());
        assertFalse(BillingManager.isPurchased(dialog));
    }
}
