/*
 * Robolectric tests that drive the app's main screen the way a launcher start does, then check the
 * lesson list, the sublessons screen and the exit dialog. Each test calls launchMain first: it
 * builds Main, drains the main looper and clears the activities started during startup. Progress
 * comes only through the app's own database and update broadcast, and the purchase only through
 * Main's BillingManager, so the list is checked after the redraws those paths cause. Rows are read
 * with shown(), which waits for the next frame, so every assertion sees what the list displays
 * rather than a freshly bound view.
 */
package com.braladex.polyglotenglishreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.c_2;
import com.braladex.polyglotenglishreading.activities.HtmlHelp;
import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import com.braladex.polyglotenglishreading.activities.Main;
import com.braladex.polyglotenglishreading.activities.Settings;
import com.braladex.polyglotenglishreading.activities.SublessonsActivity;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;
import com.google.android.material.tabs.TabLayout;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.billing.BillingManager;
import app.lesson.LessonData;
import app.lesson.ScheduleHelper;
import app.listing.BaseListFragment;
import app.listing.LessonListFragment;

/** Start, main screen, lesson list (open/locked), sublessons rows, exit question, locked-lesson path. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Application context used to resolve the expected strings, so each assertion follows the
     * current resources instead of fixed text.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    private Main launchMain() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() runs the activity through create, start and resume, so the fragments and the
        // action bar exist before the looper is drained.
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        // Idling runs the work posted during startup, such as loading lessons and scheduling
        // alarms, before any assertion reads it.
        ShadowLooper.idleMainLooper();
        // What the start itself opened (the cloud sign-in) is not this test's business.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Finds the list fragment among whatever fragments the manager holds now. It fails the test
     * with an AssertionError instead of returning null.
     */
    private static ListView lessonList(Main main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LessonListFragment) return ((LessonListFragment) fragment).listView;
        }
        throw new AssertionError("no lesson list");
    }

    private static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate and bind a new row, so the result shows the
        // adapter's current data and not the view on screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** The row as the list shows it now (after the next frame), not a freshly bound one. */
    private static View shown(ListView list, int position) {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // Child indexes count from the first visible row, so the position is shifted by it: with
        // row 0 at the top, position 2 is child 2. A row scrolled off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(ListView list, int position) {
        // The freshly bound row is passed as the clicked view, and the position is reused as the
        // id, so the list's click handler sees position and id equal.
        list.performItemClick(row(list, position), position, position);
        // Idling lets the click handler's posted work, such as showing a dialog or starting an
        // activity, finish before the caller checks for it.
        ShadowLooper.idleMainLooper();
    }

    private static AlertDialog latestDialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        // Clicking the real button runs the listener the app attached to it, the same path a user
        // tap takes.
        dialog.getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The app's own progress path: a lesson rating of 4.5 or more marks the lesson completed. */
    private static void passLesson(int number) {
        // Writes the rating straight to the database, and the update broadcast below is what makes
        // the list read it again.
        Program.instance.getDatabase().updateRating(5f, number, false);
        BaseListFragment.sendUpdateBroadcast();
        // The broadcast is delivered and the list redrawn only once the looper runs.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Builds a purchase of the premium product in the purchased and acknowledged state and passes
     * it, with an object whose field is set to zero, to the BillingManager that Main holds, the
     * way a store callback delivers it.
     */
    private static void buyPremium(Main main) throws Exception {
        Purchase purchase = new Purchase();
        purchase.c = new JSONObject().put("productId", "com.braladex.polyglotenglishreading.premium_1")
                .put("purchaseState", 1).put("acknowledged", true);
        c_2 ok = new c_2();
        ok.a = 0;
        ((BillingManager) main.billingManager.getValue()).onPurchasesUpdated(ok, Collections.singletonList(purchase));
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startAndMainScreen() {
        // Before any assertion runs, startup has loaded the lessons, built the word audio index,
        // signed in through Parse and set the alarms.
        Main main = launchMain();
        // Program: ten lessons from the strings, word audio index, Parse, alarms (three default weekdays).
        assertEquals(10, Program.instance.lessons.size());
        assertEquals(app.getString(R.string.lesson_01_name), Program.instance.lessons.get(0).name);
        assertEquals(app.getString(R.string.lesson_10_desc), Program.instance.lessons.get(9).description);
        assertNotNull(ScheduleHelper.cache.get("cat"));
        assertNotNull(ParseUser.getCurrentUser());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // One alarm for each default weekday, so three.
        assertEquals(3, shadowOf(alarms).getScheduledAlarms().size());

        ActionBar bar = main.getSupportActionBar();
        assertEquals(app.getString(R.string.app_name), bar.getTitle().toString());
        assertEquals(app.getString(R.string.lessons), bar.getSubtitle().toString());
        TabLayout tabs = main.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(0).getIcon());
        assertNotNull(tabs.getTabAt(1).getIcon());
        assertTrue(tabs.getTabAt(0).isSelected());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertEquals(app.getString(R.string.apps), bar.getSubtitle().toString());
        assertTrue(tabs.getTabAt(1).isSelected());

        // Settings opens as a separate activity, so it is read back from the started-activity
        // queue.
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        assertEquals(Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lessonListOpensByProgressAndPurchase() throws Exception {
        Main main = launchMain();
        ListView list = lessonList(main);
        // The adapter count includes the footer views, so they are subtracted to leave just the
        // ten lesson rows.
        assertEquals(10, list.getAdapter().getCount() - ((ListView) list).getFooterViewsCount());
        View first = shown(list, 0);
        assertEquals(app.getString(R.string.lesson_01_name), text(first, R.id.title));
        assertEquals(app.getString(R.string.lesson_01_desc), text(first, R.id.desc));
        assertEquals("0.0", text(first, R.id.ratingValue));
        // Full opacity marks an openable lesson and 0.4 a dimmed one. At first only lesson 1 is at
        // full opacity.
        assertEquals(1.0f, first.getAlpha(), 0f);
        assertEquals(0.4f, shown(list, 1).getAlpha(), 0f);

        // Lesson 1 is open on a fresh install.
        click(list, 0);
        Intent sub = shadowOf(main).getNextStartedActivity();
        assertEquals(SublessonsActivity.class.getName(), sub.getComponent().getClassName());
        // The lesson number travels as an int extra. A default of 0 makes a missing extra fail the
        // check.
        assertEquals(1, sub.getIntExtra("lesson_number", 0));

        // Lesson 2 before lesson 1 is passed: a message, nothing opens.
        click(list, 1);
        // Nothing was started, so the click produced only the message dialog checked next.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(app.getString(R.string.finish_previous_lesson), shadowOf(latestDialog()).getMessage().toString());

        // Passed and bought: the list redraws with the stored rating and lesson 2 opens.
        passLesson(1);
        // The stored rating of 5 now shows as "5.0" after the broadcast and redraw.
        assertEquals("5.0", text(shown(list, 0), R.id.ratingValue));
        buyPremium(main);
        // Lesson 2 is full opacity only once both conditions hold. Lesson 3 stays at 0.4 because
        // lesson 2 has not been passed yet.
        assertEquals(1.0f, shown(list, 1).getAlpha(), 0f);
        assertEquals(0.4f, shown(list, 2).getAlpha(), 0f);
        click(list, 1);
        sub = shadowOf(main).getNextStartedActivity();
        assertEquals(SublessonsActivity.class.getName(), sub.getComponent().getClassName());
        assertEquals(2, sub.getIntExtra("lesson_number", 0));
    }

    @Test
    public void lockedLessonLeadsToPurchaseScreen() {
        Main main = launchMain();
        ListView list = lessonList(main);
        passLesson(1);
        // Lesson 2 is unlocked by progress but not bought: the purchase question.
        assertEquals(0.4f, shown(list, 1).getAlpha(), 0f);
        click(list, 1);
        AlertDialog question = latestDialog();
        assertEquals(app.getString(R.string.locked_header), shadowOf(question).getMessage().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The positive answer is what opens the purchase screen. Until then the started-activity
        // queue stayed empty.
        press(question, DialogInterface.BUTTON_POSITIVE);
        assertEquals(LessonLockedDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Result 2 of the lesson ("next lesson locked") goes up through the sublessons to the list.
        click(list, 0);
        Intent subIntent = shadowOf(main).getNextStartedActivity();
        // The sublessons screen is built from the exact intent Main sent, so its result can later
        // be routed back to that request.
        SublessonsActivity sub = Robolectric.buildActivity(SublessonsActivity.class, subIntent).setup().get();
        click((ListView) sub.findViewById(R.id.list), 0);
        Intent lessonIntent = shadowOf(sub).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lessonIntent.getComponent().getClassName());
        // Returning result code 2 from the lesson should finish the sublessons screen and pass the
        // same code on.
        shadowOf(sub).receiveResult(lessonIntent, 2, null);
        assertTrue(sub.isFinishing());
        assertEquals(2, shadowOf(sub).getResultCode());
        // Main receives that code as the result of its own request. It answers by opening the
        // purchase screen, as if the locked lesson had been tapped.
        shadowOf(main).receiveResult(subIntent, 2, null);
        ShadowLooper.idleMainLooper();
        assertEquals(LessonLockedDialog.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sublessonsRows() {
        Main main = launchMain();
        // The sublessons screen is built on its own with lesson 1. Main is still launched so that
        // the app is started and a lesson list exists for the later rating checks.
        Intent intent = new Intent(app, SublessonsActivity.class).putExtra("lesson_number", 1);
        ActivityController<SublessonsActivity> screen = Robolectric.buildActivity(SublessonsActivity.class, intent).setup();
        SublessonsActivity sub = screen.get();
        ListView rows = sub.findViewById(R.id.list);
        assertEquals(4, rows.getAdapter().getCount());
        assertEquals(app.getString(R.string.start_lesson), text(shown(rows, 0), R.id.title));
        assertEquals(app.getString(R.string.lesson_description), text(shown(rows, 1), R.id.title));
        assertEquals(app.getString(R.string.word_list), text(shown(rows, 2), R.id.title));
        assertEquals(app.getString(R.string.reset_statistics_list), text(shown(rows, 3), R.id.title));

        click(rows, 0);
        Intent lesson = shadowOf(sub).getNextStartedActivity();
        assertEquals(LessonActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(1, lesson.getIntExtra("lesson_number", 0));

        click(rows, 1);
        Intent help = shadowOf(sub).getNextStartedActivity();
        assertEquals(HtmlHelp.class.getName(), help.getComponent().getClassName());
        // The help file name follows the lesson number with two digits, so lesson 1 maps to the
        // lesson01 page.
        assertEquals("help/lesson01_help.html", help.getStringExtra("fileName"));

        // The word list: every word of the lesson with its translation.
        click(rows, 2);
        // The word list is an AlertDialog with a list, and its adapter items are the displayed
        // lines.
        ListAdapter words = latestDialog().getListView().getAdapter();
        LessonData data = new LessonData();
        data.loadLesson(app, 1);
        int count = 0;
        // Lines are expected in the same order as the lesson's groups and the words within each
        // group. count is the running index into the adapter.
        for (LessonData.WordGroup group : data.groups) {
            for (LessonData.WordItem word : group.words) {
                String line = words.getItem(count++).toString();
                assertTrue(line, line.startsWith(word.english) && line.endsWith(word.russian));
            }
        }
        assertTrue(count > 0);
        // The dialog lists exactly the lesson's words: none missing, none extra.
        assertEquals(count, words.getCount());

        // Some progress through the lesson's own recorder; back from the lesson the row offers to continue.
        screen.pause();
        Program.instance.openLesson(1).recordAnswer(true);
        screen.resume();
        assertEquals(app.getString(R.string.continue_lesson), text(shown(rows, 0), R.id.title));
        ListView list = lessonList(main);
        // The main list is refreshed by the same broadcast that passLesson uses. After one correct
        // answer its rating is no longer "0.0".
        BaseListFragment.sendUpdateBroadcast();
        ShadowLooper.idleMainLooper();
        assertFalse("0.0".equals(text(shown(list, 0), R.id.ratingValue)));

        // Reset after the confirmation: progress cleared, the lists show 0.0.
        click(rows, 3);
        // The reset runs only after the confirmation dialog's positive button.
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(app.getString(R.string.start_lesson), text(shown(rows, 0), R.id.title));
        assertEquals("0.0", text(shown(rows, 0), R.id.ratingValue));
        assertEquals("0.0", text(shown(list, 0), R.id.ratingValue));
        LessonData stored = new LessonData();
        stored.loadLesson(app, 1);
        // Reloads the lesson from the stored word ratings, so the zero score is proven from the
        // database and not only from the views.
        stored.restoreProgress(Program.instance.getDatabase().loadWordsRating(1));
        assertEquals(0f, stored.getScore(), 0f);
    }

    @Test
    public void exitQuestion() {
        Main main = launchMain();
        // Back does not leave at once. It first asks the exit question.
        main.onBackPressed();
        AlertDialog question = latestDialog();
        assertEquals(app.getString(R.string.exit_question), shadowOf(question).getMessage().toString());
        press(question, DialogInterface.BUTTON_NEGATIVE);
        // The negative answer leaves the activity running. Only the positive answer below finishes
        // it.
        assertFalse(main.isFinishing());

        main.onBackPressed();
        press(latestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
    }
}
