/*
 * Robolectric tests of the cloud backup, driven through the app's own screens. Main's launch asks
 * for Google sign-in, answerSignIn returns a result for a chosen account, and the assertions read
 * the Parse user, the BackupObject stored for that user and the app key english.reading, the
 * default preferences and PrefsHolder's. Each test signs in as a new random account, so it sees
 * only its own backup. freshDevice clears only local state, so the same account then meets the
 * server's backup as a new device would. openCloudSettings reaches the cloud screen through the
 * menu and the Settings list, clicking as a user does.
 */
package com.braladex.polyglotenglishreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;

import com.braladex.polyglotenglishreading.activities.CloudActivity;
import com.braladex.polyglotenglishreading.activities.Main;
import com.braladex.polyglotenglishreading.activities.Settings;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.parse.Parse;
import com.parse.ParseCloud;
import com.parse.ParseException;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.UUID;

import app.cloud.CloudSettingsFragment;
import app.lesson.LessonInfo;
import app.lesson.LessonManager;
import app.lesson.PrefsHolder;
import app.listing.LessonListFragment;
import app.payment.BackupObject;
import app.payment.PurchaseUtils;
import bolts.Task;

/** Cloud backup of progress (sign-in, first backup, restore on another device), cloud settings, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {
    /** Lesson 1 fully learned: every word of res/raw/lesson_01 at the top rank. */
    private static final String LEARNED = "{\"words\":{\"cat\":{\"r\":3,\"v\":2},\"hat\":{\"r\":3,\"v\":2},\"bag\":{\"r\":3,\"v\":2},"
            + "\"pen\":{\"r\":3,\"v\":2},\"bed\":{\"r\":3,\"v\":2},\"red\":{\"r\":3,\"v\":2}}}";
    /** Lesson 2 half learned: three of its six words at the top rank, a rating of 2.5. */
    private static final String HALF = "{\"words\":{\"sit\":{\"r\":3,\"v\":2},\"big\":{\"r\":3,\"v\":2},\"dog\":{\"r\":3,\"v\":2}}}";

    /**
     * Action of the intent the app starts for Google sign-in; answerSignIn and signInRequested
     * match started activities against it.
     */
    private static final String SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    /**
     * The test application; its default preferences hold the per-lesson keys such as
     * lesson01_wordsrating and the pref_sync_cloud switch the tests read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Random on each call, so every test signs in as an account no other test has used and gets
     * its own Parse user and backup record.
     */
    private static String newAccount() {
        return "acc-" + UUID.randomUUID();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Main as the launcher starts it; its start asks for the sign-in screen. */
    private ActivityController<Main> startMain() {
        // setup() runs create, start and resume; idling the main looper then runs what the start
        // posted, before the caller looks for the sign-in request.
        ActivityController<Main> controller = Robolectric.buildActivity(Main.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** The sign-in screen the app started, answered with resultCode and (for RESULT_OK) the account. */
    private void answerSignIn(Main main, int resultCode, String accountId) {
        // Reading the request consumes it, so a later call sees only requests made after this one.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertNotNull("the app starts the sign-in screen", request);
        assertEquals(SIGN_IN, request.intent.getAction());
        Intent result = new Intent();
        if (accountId != null) {
            // When accountId is null the result carries no account at all. The id token is derived
            // from the id, so each account gets a token of its own.
            GoogleSignInAccount account = new GoogleSignInAccount();
            account.id = accountId;
            account.idToken = "token-" + accountId;
            result.putExtra("googleSignInAccount", account);
        }
        // Delivers the result to Main as onActivityResult would, then idles so work the result
        // posted runs before the caller's assertions.
        shadowOf(main).receiveResult(request.intent, resultCode, result);
        ShadowLooper.idleMainLooper();
    }

    private static boolean signInRequested(Activity activity) {
        // Drains every started-for-result request and reports whether any was a sign-in; a call
        // therefore also empties the queue for the next check.
        for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            if (SIGN_IN.equals(r.intent.getAction())) return true;
        }
        return false;
    }

    private static BackupObject backupOfCurrentUser() throws Exception {
        // The backup of the current user for this app; the returned task is inspected at once,
        // without waiting on it.
        Task<BackupObject> found = ParseQuery.getQuery(BackupObject.class)
                .whereEqualTo("user", ParseUser.getCurrentUser()).whereEqualTo("app", "english.reading").getFirstInBackground();
        // Only OBJECT_NOT_FOUND counts as no backup; any other failure makes the cast or the
        // assertion fail the test.
        if (found.isFaulted()) {
            assertEquals(ParseException.OBJECT_NOT_FOUND, ((ParseException) found.getError()).getCode());
            return null;
        }
        return found.getResult();
    }

    /** Another device: its own preferences and Parse device state are empty; the server keeps its data. */
    private void freshDevice() {
        // Clears the default preferences, PrefsHolder's preferences and the com.parse file, then
        // initializes Parse again over the cleared state.
        prefs().edit().clear().commit();
        PrefsHolder.getPrefs().edit().clear().commit();
        app.getSharedPreferences("com.parse", Context.MODE_PRIVATE).edit().clear().commit();
        Parse.initialize(new Parse.Configuration.Builder(app).build());
        LessonManager database = Program.instance.getDatabase();
        // The lesson objects already held in memory are reset too, each to a LessonInfo parsed
        // from an empty string, not just the stored preferences.
        for (int i = 0; i < database.lessonCount; i++) database.lessons.set(i, new LessonInfo(""));
    }

    /** CloudActivity as the app opens it: Main's settings menu item, then the Settings screen's "cloud" entry. */
    private CloudSettingsFragment openCloudSettings(Main main) {
        // Opens Settings through the real menu item; nextStarted then builds the activity from the
        // intent Main actually started.
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        Settings settings = Robolectric.buildActivity(Settings.class, nextStarted(main, Settings.class)).setup().get();
        ListView list = settings.getListView();
        // Clicks the list row whose framework Preference has the key cloud, so CloudActivity is
        // opened by Settings' own click handling.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof android.preference.Preference && "cloud".equals(((android.preference.Preference) item).getKey())) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, list.getAdapter().getItemId(i));
            }
        }
        CloudActivity cloud = Robolectric.buildActivity(CloudActivity.class, nextStarted(settings, CloudActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // The cloud screen hosts its preferences in settings_container; the cast fails if any
        // other fragment is there.
        return (CloudSettingsFragment) cloud.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    /** The rating that the lesson list on screen shows for a lesson. */
    private static String shownRating(Main main, int lesson) {
        // Idles first so a pending redraw of the list has happened before it is read.
        ShadowLooper.idleMainLooper();
        // Lessons are numbered from 1 but the list is indexed from 0, hence lesson - 1; the row is
        // then found by its title, not by position.
        String title = Program.instance.lessons.get(lesson - 1).name;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (!(fragment instanceof LessonListFragment)) continue;
            ListView list = fragment.getView().findViewById(R.id.list);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView shown = list.getChildAt(i).findViewById(R.id.title);
                // Only rows laid out as children of the ListView are searched, so a lesson
                // scrolled out of view yields null.
                if (shown != null && title.contentEquals(shown.getText())) {
                    return ((TextView) list.getChildAt(i).findViewById(R.id.ratingValue)).getText().toString();
                }
            }
        }
        return null;
    }

    /**
     * Skips started intents with no component or for another class, consuming each one; the
     * assertion fails if no matching intent is left.
     */
    private static Intent nextStarted(Activity from, Class<?> type) {
        Intent next;
        do next = shadowOf(from).getNextStartedActivity();
        while (next != null && (next.getComponent() == null || !type.getName().equals(next.getComponent().getClassName())));
        assertNotNull(type.getSimpleName() + " is started", next);
        return next;
    }

    @Test
    public void firstSyncSignsInAndSavesBackup() throws Exception {
        // Lesson 1 is stored as learned with a rating of 5 before the first start, so the first
        // backup has exactly one lesson to carry.
        Program.instance.getDatabase().saveWordsRating(1, LEARNED);
        Program.instance.getDatabase().updateRating(5f, 1, false);
        String account = newAccount();

        Main main = startMain().get();
        answerSignIn(main, Activity.RESULT_OK, account);

        ParseUser user = ParseUser.getCurrentUser();
        assertTrue("logged in with the Google account", user.isLinked("google"));
        // authData.google.id holds the id the fake sign-in returned, so the Parse user is linked
        // to that very account.
        assertEquals(account, ((java.util.Map<?, ?>) ((java.util.Map<?, ?>) user.get("authData")).get("google")).get("id"));
        BackupObject backup = backupOfCurrentUser();
        assertNotNull("no backup existed, so one is created", backup);
        JSONObject data = backup.getJSONObject("data");
        JSONArray lessons = data.getJSONArray("lessons");
        // Only the lesson with progress is backed up: one entry with id 1, passed 1 and the stored
        // word ratings as its score.
        assertEquals(1, lessons.length());
        assertEquals(1, lessons.getJSONObject(0).getInt("id"));
        assertEquals(1, lessons.getJSONObject(0).getInt("passed"));
        // Both sides go through JSONObject.toString, so only the content of the stored ratings is
        // compared, not their original formatting.
        assertEquals(new JSONObject(LEARNED).toString(), lessons.getJSONObject(0).getJSONObject("score").toString());
        assertEquals("the saved sync time is kept on the device",
                data.getLong("cloudSyncTime"), PrefsHolder.getPrefs().getLong("cloudSyncTime", 0));
    }

    @Test
    public void secondDeviceRestoresProgress() throws Exception {
        String account = newAccount();
        Program.instance.getDatabase().saveWordsRating(1, LEARNED);
        Program.instance.getDatabase().updateRating(5f, 1, false);
        Program.instance.getDatabase().saveWordsRating(2, HALF);
        Program.instance.getDatabase().updateRating(2.5f, 2, true);
        ActivityController<Main> first = startMain();
        answerSignIn(first.get(), Activity.RESULT_OK, account);
        // The first device's backup time, kept to show below that the second device wrote a backup
        // of its own after restoring.
        long firstTime = backupOfCurrentUser().getJSONObject("data").getLong("cloudSyncTime");
        // The first activity is torn down before the local state is wiped.
        first.pause().stop().destroy();

        freshDevice();
        // Confirms the wipe: no word ratings are stored locally before the second sign-in.
        assertEquals("", prefs().getString("lesson01_wordsrating", ""));
        Main second = startMain().get();
        // Before sign-in the list shows lesson 2 as 0.0, so the later 2.5 can only come from the
        // restore.
        assertEquals("0.0", shownRating(second, 2));
        answerSignIn(second, Activity.RESULT_OK, account);

        // The statistics_updated toast is the visible sign that a backup from another device was
        // applied.
        assertEquals(app.getString(R.string.statistics_updated), ShadowToast.getTextOfLatestToast());
        assertEquals(new JSONObject(LEARNED).toString(), new JSONObject(prefs().getString("lesson01_wordsrating", "")).toString());
        // Status and rating are parsed back from the lesson-info preference the restore wrote
        // under LessonManager.lessonInfoKey.
        LessonInfo restored = new LessonInfo(prefs().getString(LessonManager.lessonInfoKey(1), ""));
        assertEquals(2, restored.status);
        assertEquals(5f, restored.rating, 0.001f);
        assertEquals(new JSONObject(HALF).toString(), new JSONObject(prefs().getString("lesson02_wordsrating", "")).toString());
        LessonInfo half = new LessonInfo(prefs().getString(LessonManager.lessonInfoKey(2), ""));
        assertEquals("not passed", 1, half.status);
        assertEquals("the rating is recomputed from the restored words", 2.5f, half.rating, 0.001f);
        assertEquals("the lesson list is redrawn", "2.5", shownRating(second, 2));
        BackupObject backup = backupOfCurrentUser();
        long secondTime = backup.getJSONObject("data").getLong("cloudSyncTime");
        // A new cloudSyncTime shows a fresh save after the restore, and the device keeps that same
        // time in PrefsHolder's preferences.
        assertNotEquals("the second device saved its own state", firstTime, secondTime);
        assertEquals(secondTime, PrefsHolder.getPrefs().getLong("cloudSyncTime", 0));
    }

    @Test
    public void ownBackupIsUpdatedNotRestored() throws Exception {
        String account = newAccount();
        ActivityController<Main> controller = startMain();
        answerSignIn(controller.get(), Activity.RESULT_OK, account);
        BackupObject before = backupOfCurrentUser();
        // The first sign-in with no progress creates a backup whose lessons array is empty.
        assertEquals(0, before.getJSONObject("data").getJSONArray("lessons").length());
        // Progress is added after that backup, so the next sync must push it instead of pulling
        // the older, empty one.
        Program.instance.getDatabase().saveWordsRating(1, LEARNED);
        // Reset so any toast from here on can only come from the second sync.
        ShadowToast.reset();

        // Bringing the activity back to the foreground makes Main ask for sign-in again, which the
        // next call answers.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        answerSignIn(controller.get(), Activity.RESULT_OK, account);

        assertNull("this device's own backup is not restored", ShadowToast.getLatestToast());
        assertEquals(new JSONObject(LEARNED).toString(), new JSONObject(prefs().getString("lesson01_wordsrating", "")).toString());
        BackupObject after = backupOfCurrentUser();
        // Equal createdAt values mean the existing record was updated in place rather than a
        // second backup row created.
        assertEquals("the same record is updated", before.getCreatedAt(), after.getCreatedAt());
        assertEquals(1, after.getJSONObject("data").getJSONArray("lessons").length());
    }

    @Test
    public void deleteAccountFromCloudSettings() throws Exception {
        Main main = startMain().get();
        answerSignIn(main, Activity.RESULT_OK, newAccount());
        ParseUser user = ParseUser.getCurrentUser();
        assertNotNull(backupOfCurrentUser());

        CloudSettingsFragment fragment = openCloudSettings(main);
        // Keys of the sync switch and the remove-account entry on the cloud settings screen.
        CheckBoxPreference sync = fragment.findPreference("pref_sync_cloud");
        Preference remove = fragment.findPreference("dummy_remove_account");
        assertTrue(sync.isChecked());
        assertTrue("shown while sync is on and the user is Google-linked", remove.isVisible());
        // Clicking the entry opens a confirmation dialog; the test confirms with its positive
        // button.
        remove.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idles so the deletion and the preference changes after it complete before the checks.
        ShadowLooper.idleMainLooper();

        // Sync ends up off both in the stored preference and on the visible checkbox, and the
        // remove entry is hidden.
        assertFalse(prefs().getBoolean("pref_sync_cloud", true));
        assertFalse(sync.isChecked());
        assertFalse(remove.isVisible());
        assertFalse("logged out", PurchaseUtils.isGoogleLinked());
        // Fetching the old user faults once the server has deleted it. The backup query uses the
        // user object kept from before, since the account is logged out by now.
        assertTrue("the account's user is deleted", user.fetchInBackground().isFaulted());
        Task<BackupObject> backup = ParseQuery.getQuery(BackupObject.class).whereEqualTo("user", user).getFirstInBackground();
        assertTrue("the account's backup is deleted", backup.isFaulted());
    }

    @Test
    public void turningSyncOffSignsOut() {
        ActivityController<Main> controller = startMain();
        answerSignIn(controller.get(), Activity.RESULT_OK, newAccount());
        // signInClient is set after the successful sign-in; the restart below must leave it null.
        assertNotNull(controller.get().signInClient);

        CloudSettingsFragment fragment = openCloudSettings(controller.get());
        CheckBoxPreference sync = fragment.findPreference("pref_sync_cloud");
        // One click unchecks the box; the stored preference and the remove entry follow at once,
        // before any restart.
        sync.performClick();
        assertFalse(prefs().getBoolean("pref_sync_cloud", true));
        assertFalse("the remove-account entry hides with sync off", fragment.findPreference("dummy_remove_account").isVisible());

        // The sign-out is checked only after the activity has come back to the foreground.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertNull("signed out of Google", controller.get().signInClient);
        assertFalse("logged out of the cloud", PurchaseUtils.isGoogleLinked());
        // signInRequested drains the started intents, so it also shows that the restart left no
        // sign-in request.
        assertFalse("no sign-in is asked for", signInRequested(controller.get()));
    }

    @Test
    public void cancelledSignInTurnsSyncOff() {
        ActivityController<Main> controller = startMain();
        // A cancelled sign-in carries no account.
        answerSignIn(controller.get(), Activity.RESULT_CANCELED, null);

        assertFalse(prefs().getBoolean("pref_sync_cloud", true));
        assertFalse(PurchaseUtils.isGoogleLinked());
        // After the restart, the switched-off sync must keep the app from asking for sign-in
        // again.
        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        assertFalse("the next start does not ask again", signInRequested(controller.get()));
    }

    @Test
    public void signInAnsweredWithoutAnAccountSignsNobodyIn() {
        ActivityController<Main> controller = startMain();
        // RESULT_OK without an account: unlike a cancel, nobody is linked, yet the sync switch
        // stays on.
        answerSignIn(controller.get(), Activity.RESULT_OK, null);

        assertFalse(PurchaseUtils.isGoogleLinked());
        assertTrue("sync stays on", prefs().getBoolean("pref_sync_cloud", true));
    }

    @Test
    public void expiredSessionLogsInAgain() throws Exception {
        String account = newAccount();
        ActivityController<Main> controller = startMain();
        answerSignIn(controller.get(), Activity.RESULT_OK, account);
        ParseUser old = ParseUser.getCurrentUser();
        // The account is deleted elsewhere: this device keeps a session the server no longer knows.
        ParseCloud.callFunctionInBackground("deleteAccount", new HashMap<String, Object>());
        // The server now rejects the old session with INVALID_SESSION_TOKEN.
        assertEquals(ParseException.INVALID_SESSION_TOKEN, ((ParseException) old.fetchInBackground().getError()).getCode());
        // Reset so any toast after this can only come from the new sign-in.
        ShadowToast.reset();

        controller.pause().stop().restart().start().resume();
        ShadowLooper.idleMainLooper();
        // The same Google account signs in again after the restart.
        answerSignIn(controller.get(), Activity.RESULT_OK, account);

        ParseUser user = ParseUser.getCurrentUser();
        // A different ParseUser instance shows a new login rather than the stale session being
        // kept.
        assertNotSame("logged in again", old, user);
        assertTrue(user.isLinked("google"));
        assertFalse("the new session is valid", user.fetchInBackground().isFaulted());
        assertNotNull("the sync went on and saved a backup", backupOfCurrentUser());
        // Neither a toast nor a dialog: the invalid session is handled without showing the learner
        // anything.
        assertNull("nothing is shown", ShadowToast.getLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
