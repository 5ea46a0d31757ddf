/*
 * Drives the app under Robolectric to check the settings screen, the theme choice, the weekday
 * study reminders and the notification a fired reminder posts. Every test runs with the default
 * time zone switched to UTC in setUp and put back in tearDown, which also destroys each Settings
 * screen opened through openSettings. Reminder state is read back from the "Alarms" shared
 * preferences file and from the shadow AlarmManager. There, alarmFor picks the one alarm whose
 * pending intent's request code equals a Calendar day constant, and assertNextOccurrence checks
 * that it fires on that day and time within the coming week.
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
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.braladex.polyglotenglishreading.activities.CloudActivity;
import com.braladex.polyglotenglishreading.activities.Main;
import com.braladex.polyglotenglishreading.activities.NotificationsActivity;
import com.braladex.polyglotenglishreading.activities.Settings;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import app.theme.ColorUtils;

/** Settings, theme, weekday study reminders and the reminder notification. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp") // all seven weekday rows on screen
public class RemindersAndSettingsTest {
    /**
     * One week in milliseconds, 7 × 24 × 3600 × 1000 = 604,800,000: the furthest ahead
     * assertNextOccurrence accepts an alarm's trigger time.
     */
    private static final long WEEK = 7L * 24 * 3600 * 1000;
    /**
     * Captured once, when the class loads and before any setUp switches to UTC, so tearDown can
     * restore it.
     */
    private static final TimeZone ZONE = TimeZone.getDefault();
    private Application app;
    /** Settings screens opened by a test; destroyed after it, so their preference listeners go too. */
    private final java.util.List<ActivityController<Settings>> settingsScreens = new java.util.ArrayList<>();

    @Before
    public void setUp() {
        // A zone without daylight saving, so "a week later" is always 7 * 24 h.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(ZONE);
        // Each controller was left resumed by setup(), so it is taken back through pause, stop and
        // destroy in that order.
        for (ActivityController<Settings> screen : settingsScreens) screen.pause().stop().destroy();
    }

    // ---- settings screen and its entries ----

    @Test
    public void settingsOpensFromMainAndLessonWithItsEntries() {
        Main main = Robolectric.buildActivity(Main.class).setup().get();
        // Clears any activity Main started on its own, so the next read is the intent from the
        // menu click.
        shadowOf(main).clearNextStartedActivities();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // Kept, so the Settings screen below is built from the same intent Main sent.
        Intent fromMain = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.class.getName(), fromMain.getComponent().getClassName());

        // Lesson 1 is passed as the lesson_number extra; its settings view must start the same
        // Settings screen.
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class,
                new Intent(app, LessonActivity.class).putExtra("lesson_number", 1)).setup().get();
        shadowOf(lesson).clearNextStartedActivities();
        lesson.findViewById(R.id.settingsView).performClick();
        assertEquals(Settings.class.getName(), shadowOf(lesson).getNextStartedActivity().getComponent().getClassName());

        Settings settings = openSettings(fromMain);
        assertNotNull(settings.getDelegate().getSupportActionBar());
        // Up navigation must be on in the action bar; the home click at the end of this test
        // relies on it.
        assertTrue((settings.getDelegate().getSupportActionBar().getDisplayOptions()
                & androidx.appcompat.app.ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // experimentalFeatures must not be listed on this screen.
        assertNull(settings.findPreference("experimentalFeatures"));
        // DeviceCheck.mutesAnswerSounds(..) holds on no device here, so the two test-sound options stay.
        assertNotNull(settings.findPreference(settings.getString(R.string.startAnswerSoundKey)));
        assertNotNull(settings.findPreference(settings.getString(R.string.answerResultSoundKey)));

        // Unticking the lesson options writes the file the lesson screen reads (PrefsProvider's, read
        // directly: PrefsHolder keeps the first test's instance in a static).
        clickPreference(settings, "autoNextWord");
        clickPreference(settings, "autoStartRecognition");
        clickPreference(settings, settings.getString(R.string.answerResultSoundKey));
        SharedPreferences lessonPrefs = app.getSharedPreferences("com.braladex.polyglotenglishreading_preferences", 0);
        // Each read defaults to true, so false proves that the click stored false, not that
        // nothing was stored.
        assertFalse(lessonPrefs.getBoolean("autoNextWord", true));
        assertFalse(lessonPrefs.getBoolean("autoStartRecognition", true));
        assertFalse(lessonPrefs.getBoolean(settings.getString(R.string.answerResultSoundKey), true));

        clickPreference(settings, "schedule");
        // The schedule entry must open the weekday reminder screen.
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        clickPreference(settings, "cloud");
        Intent cloud = shadowOf(settings).getNextStartedActivity();
        assertEquals(CloudActivity.class.getName(), cloud.getComponent().getClassName());
        // The cloud entry passes three strings as extras named after their resource keys, and each
        // must equal its resource text.
        assertEquals(settings.getString(R.string.pref_sync_cloud_title), cloud.getStringExtra("pref_sync_cloud_title"));
        assertEquals(settings.getString(R.string.pref_delete_account_title), cloud.getStringExtra("pref_delete_account_title"));
        assertEquals(settings.getString(R.string.pref_delete_account_confirmation),
                cloud.getStringExtra("pref_delete_account_confirmation"));

        // android.R.id.home is the id of the up button.
        shadowOf(settings).clickMenuItem(android.R.id.home);
        assertTrue(settings.isFinishing());
    }

    // ---- theme change ----

    @Test
    public void choosingAThemeRestartsMainInThatTheme() {
        Settings settings = openSettings(null);
        clickPreference(settings, "pref_key_theme");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        dialog.getListView().performItemClick(null, 1, 1); // "Green"
        // Runs posted work, such as the preference write and the restart, before anything is
        // checked.
        ShadowLooper.idleMainLooper();
        // The stored value is the chosen position as a string: item 1 gives "1".
        assertEquals("1", PreferenceManager.getDefaultSharedPreferences(app).getString("pref_key_theme", null));

        Intent restart = shadowOf(settings).getNextStartedActivity();
        assertEquals(Main.class.getName(), restart.getComponent().getClassName());
        // Main must be restarted with FLAG_ACTIVITY_CLEAR_TOP.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // Main built from that restart intent must carry the green theme: its accent is green_800
        // and theme_color_300 is green_300.
        Main main = Robolectric.buildActivity(Main.class, restart).setup().get();
        assertEquals(app.getColor(R.color.green_800), ColorUtils.getThemeColor(main, R.attr.colorAccent));
        assertEquals(app.getColor(R.color.green_300), ColorUtils.getThemeColor(main, R.attr.theme_color_300));
    }

    // ---- reminders on/off and time set ----

    @Test
    public void remindersListSwitchAndTimeAreScheduled() {
        Settings settings = openSettings(null);
        clickPreference(settings, "schedule");
        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        // Runs posted work so the list rows exist before row() reads them.
        ShadowLooper.idleMainLooper();
        assertTrue(screen.getSupportActionBar() != null);
        ListView list = screen.findViewById(R.id.list);
        // Row i stands for Calendar day i + 1, because Calendar.SUNDAY is 1 and Sunday is row 0.
        // So Tuesday is row 2 with keys enabled_2 and time_2, while its alarm uses request code
        // Calendar.TUESDAY, 3.
        String[] days = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int i = 0; i < 7; i++) {
            View row = row(list, i);
            assertEquals(days[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            // Every day shows noon when no time is stored.
            assertEquals("12:00", ((TextView) row.findViewById(R.id.subtitle)).getText().toString());
            // Monday, Wednesday and Friday (rows 1, 3 and 5) are on by default.
            boolean on = i == 1 || i == 3 || i == 5;
            assertEquals(on, ((SwitchCompat) row.findViewById(R.id.check)).isChecked());
            int accent = app.getColor(R.color.blue_800); // the default theme's colorAccent, faded when off
            // The AND keeps the red, green and blue bytes and turns an opaque 0xFF alpha into
            // 0x33, about 20% opacity (51 / 255).
            assertEquals(on ? accent : accent & 0x33FFFFFF, ((TextView) row.findViewById(R.id.title)).getCurrentTextColor());
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);

        // Tuesday on: an alarm at the next Tuesday 12:00.
        ((SwitchCompat) row(list, 2).findViewById(R.id.check)).performClick();
        // The default false in the read means true here comes from a real write.
        assertTrue(app.getSharedPreferences("Alarms", 0).getBoolean("enabled_2", false));
        assertNextOccurrence(alarmFor(alarms, Calendar.TUESDAY), Calendar.TUESDAY, 12, 0);

        // Tuesday off: its alarm is cancelled.
        ((SwitchCompat) row(list, 2).findViewById(R.id.check)).performClick();
        // Here the default is true, so false comes from a real write.
        assertFalse(app.getSharedPreferences("Alarms", 0).getBoolean("enabled_2", true));
        // alarmFor returns null when no scheduled alarm has request code Calendar.TUESDAY.
        assertNull(alarmFor(alarms, Calendar.TUESDAY));

        // Tapping today's row opens a 24-hour picker; 0:05 is saved as "0:5", the day is turned on and,
        // as that time has passed today (UTC), scheduled for the same day next week.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // today - 1 turns the Calendar day, 1 to 7, into its list position.
        list.performItemClick(row(list, today - 1), today - 1, 0);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(shadowOf(picker).getIs24HourView());
        picker.updateTime(0, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The time is stored unpadded as hour:minute, while the row shows it padded, as 00:05.
        assertEquals("0:5", app.getSharedPreferences("Alarms", 0).getString("time_" + (today - 1), null));
        assertEquals("00:05", ((TextView) row(list, today - 1).findViewById(R.id.subtitle)).getText().toString());
        assertTrue(((SwitchCompat) row(list, today - 1).findViewById(R.id.check)).isChecked());
        // A trigger up to a week ahead is allowed, so next week's 0:05 passes.
        assertNextOccurrence(alarmFor(alarms, today), today, 0, 5);
    }

    @Test
    public void mainReschedulesEnabledDaysAndAMalformedTimeFallsBackToNoon() {
        // Saturday (row 6) gets the unparseable "7.30". Wednesday (row 3) gets 18:45 but no
        // enabled flag. commit() writes synchronously, before Main starts.
        app.getSharedPreferences("Alarms", 0).edit()
                .putBoolean("enabled_6", true).putString("time_6", "7.30")
                .putString("time_3", "18:45").commit();
        // Starting Main schedules the reminders: Monday, Wednesday and Friday from the defaults
        // plus Saturday from its flag, which makes four alarms.
        Robolectric.buildActivity(Main.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        assertEquals(4, shadowOf(alarms).getScheduledAlarms().size());
        assertNextOccurrence(alarmFor(alarms, Calendar.MONDAY), Calendar.MONDAY, 12, 0);
        // Wednesday takes its stored time although its enabled flag was never written.
        assertNextOccurrence(alarmFor(alarms, Calendar.WEDNESDAY), Calendar.WEDNESDAY, 18, 45);
        assertNextOccurrence(alarmFor(alarms, Calendar.FRIDAY), Calendar.FRIDAY, 12, 0);
        // The malformed time falls back to noon.
        assertNextOccurrence(alarmFor(alarms, Calendar.SATURDAY), Calendar.SATURDAY, 12, 0);

        NotificationsActivity screen = Robolectric.buildActivity(NotificationsActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        // The reminder screen shows the fallback too: row 6, Saturday, reads 12:00.
        assertEquals("12:00", ((TextView) row(screen.findViewById(R.id.list), 6).findViewById(R.id.subtitle)).getText().toString());
    }

    // ---- the alarm and its notification ----

    @Test
    public void firedAlarmPostsTheStudyNotificationUnlessDenied() {
        // Starting Main schedules the default alarms that this test then fires by hand.
        Robolectric.buildActivity(Main.class).setup();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(app).denyPermissions("android.permission.POST_NOTIFICATIONS");
        shadowOf(alarms).fireAlarm(alarmFor(alarms, Calendar.MONDAY));
        ShadowLooper.idleMainLooper();
        // With POST_NOTIFICATIONS denied, firing Monday's alarm must post nothing.
        assertEquals(0, shadowOf(notifications).size());

        shadowOf(app).grantPermissions("android.permission.POST_NOTIFICATIONS");
        shadowOf(alarms).fireAlarm(alarmFor(alarms, Calendar.WEDNESDAY));
        ShadowLooper.idleMainLooper();
        // A wake lock was taken while the alarm was handled and is no longer held once the looper
        // is idle.
        assertNotNull(ShadowPowerManager.getLatestWakeLock());
        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        Notification n = shadowOf(notifications).getNotification(0);
        assertNotNull(n);
        assertEquals(app.getString(R.string.app_name), n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.time_to_study), n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.library_white, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
        // Auto-cancel removes the notification when it is tapped, and the tap opens Main.
        assertTrue((n.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        PendingIntent tap = n.contentIntent;
        assertTrue(shadowOf(tap).isActivityIntent());
        assertEquals(Main.class.getName(), shadowOf(tap).getSavedIntent().getComponent().getClassName());
    }

    // ---- helpers ----

    private Settings openSettings(Intent intent) {
        // The controller is kept in settingsScreens so tearDown can destroy it; intent may be
        // null, as in the theme and reminder tests.
        ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class, intent).setup();
        settingsScreens.add(screen);
        return screen.get();
    }

    /**
     * Finds the first adapter item that is a Preference with the given key and clicks its row like
     * a tap, using a row view built fresh by getView. It then idles the looper so the click's
     * posted work runs. It fails with AssertionError when no item matches, for example when a
     * preference is not on the screen.
     */
    private static void clickPreference(Settings settings, String key) {
        ListView list = settings.getListView();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                list.performItemClick(adapter.getView(i, null, list), i, adapter.getItemId(i));
                ShadowLooper.idleMainLooper();
                return;
            }
        }
        throw new AssertionError("no preference " + key);
    }

    private static View row(ListView list, int position) {
        // ListView children are only the rows on screen, so the adapter position is shifted by the
        // first visible position; a row scrolled off fails the null check.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position, row);
        return row;
    }

    /**
     * Collects scheduled alarms whose pending intent has the given request code, from
     * Calendar.SUNDAY (1) to SATURDAY (7). At most one may match, and none gives null.
     */
    private static ShadowAlarmManager.ScheduledAlarm alarmFor(AlarmManager alarms, int calendarDay) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.operation != null && shadowOf(alarm.operation).getRequestCode() == calendarDay) found.add(alarm);
        }
        assertTrue(found.size() <= 1);
        return found.isEmpty() ? null : found.get(0);
    }

    private static void assertNextOccurrence(ShadowAlarmManager.ScheduledAlarm alarm, int calendarDay, int hour, int minute) {
        assertNotNull(alarm);
        assertEquals(RuntimeEnvironment.getApplication().getPackageName() + ".Alarms",
                shadowOf(alarm.operation).getSavedIntent().getAction());
        long now = System.currentTimeMillis();
        // The minute of slack allows for an alarm computed just before now was read. A week of
        // reach covers every weekday: a Tuesday alarm set on a Wednesday fires six days ahead.
        assertTrue(alarm.triggerAtTime > now - 60_000 && alarm.triggerAtTime <= now + WEEK);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(calendarDay, at.get(Calendar.DAY_OF_WEEK));
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
        assertEquals(0, at.get(Calendar.SECOND));
    }
}
