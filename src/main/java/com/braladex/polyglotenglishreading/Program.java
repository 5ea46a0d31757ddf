/*
 * Sets up app-wide state when the application starts. onCreate stores the static instance, fills
 * the list with ten lesson titles, registers a schedule entry for each lesson plus one for
 * transcription, configures purchases, and initializes Parse with a local datastore and an
 * automatic user. The lesson database is built lazily from the lesson count on the first
 * getDatabase call. openLesson reuses one LessonRecorder until a different lesson is requested.
 */
package com.braladex.polyglotenglishreading;

import android.content.Context;

import com.parse.Parse;
import com.parse.ParseACL;
import com.parse.ParseObject;
import com.parse.ParseUser;

import app.lesson.LessonTitle;
import app.lesson.LessonManager;
import app.lesson.LessonRecorder;
import app.lesson.ScheduleHelper;
import app.payment.BackupObject;
import app.payment.PurchaseUtils;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.util.App;

import java.util.ArrayList;
import java.util.Arrays;

public final class Program extends App {
    /**
     * Set at the start of onCreate; until then it is null, and that is what Companion.getInst
     * returns.
     */
    public static Program instance;
    /**
     * Cached recorder for the most recently opened lesson; it is replaced when openLesson gets a
     * different number.
     */
    public LessonRecorder currentLesson;
    /**
     * LazyKt.lazy is synchronized by default, so concurrent first calls build a single
     * LessonManager. It reads lessons.size() at that moment, so first use must come after onCreate
     * has added all titles, or it sees fewer lessons.
     */
    public final Lazy database = LazyKt.lazy(new DatabaseLoader());
    public final ArrayList<LessonTitle> lessons = new ArrayList<>();
    public static final Companion Companion = new Companion();

    // Creates the lesson database on first access
    private final class DatabaseLoader extends Lambda implements Function0 {
        public DatabaseLoader() {
            super(0);
        }

        @Override // Function0
        public final Object invoke() {
            Context context = App.appContext;
            Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
            return new LessonManager(context, Program.this.lessons.size());
        }
    }

    @Override // base.App, android.app.Application
    public final void onCreate() {
        // Assigned before super.onCreate, so it is already set while the base initialization runs.
        instance = this;
        super.onCreate();
        this.lessons.add(new LessonTitle(getString(R.string.lesson_01_name), getString(R.string.lesson_01_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_02_name), getString(R.string.lesson_02_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_03_name), getString(R.string.lesson_03_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_04_name), getString(R.string.lesson_04_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_05_name), getString(R.string.lesson_05_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_06_name), getString(R.string.lesson_06_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_07_name), getString(R.string.lesson_07_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_08_name), getString(R.string.lesson_08_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_09_name), getString(R.string.lesson_09_desc)));
        this.lessons.add(new LessonTitle(getString(R.string.lesson_10_name), getString(R.string.lesson_10_desc)));
        int size = this.lessons.size();
        if (1 <= size) {
            int number = 1;
            while (true) {
                // Names are zero-padded to two digits, so 3 becomes "lesson03"; the ten titles
                // give lesson01 through lesson10.
                ScheduleHelper.schedule(String.format("lesson%02d", Arrays.copyOf(new Object[]{Integer.valueOf(number)}, 1)));
                if (number == size) {
                    break;
                } else {
                    number++;
                }
            }
        }
        ScheduleHelper.schedule("transcription");
        PurchaseUtils.appId = "english.reading";
        PurchaseUtils.prefs = getSharedPreferences("spurchases", 0);
        Parse.enableLocalDatastore(this);
        // The Parse SDK needs subclass registration and the local datastore set up before
        // Parse.initialize.
        ParseObject.registerSubclass(BackupObject.class);
        Parse.initialize(new Parse.Configuration.Builder(this).applicationId("YOUR_PARSE_APP_ID").server("https://words.example:1338/parse").enableLocalDataStore().build());
        // An automatic user gives an anonymous current user without sign-in, so the default ACL
        // below has a user to grant access to.
        ParseUser.enableAutomaticUser();
        ParseACL parseACL = new ParseACL();
        parseACL.setPublicReadAccess(false);
        // New objects get no public access by default; true gives the current user access to them.
        ParseACL.setDefaultACL(parseACL, true);
    }

    /**
     * lessonNumber is 1-based because it indexes lessons at lessonNumber - 1, so 0 or a value
     * above the list size throws IndexOutOfBoundsException. Asking again for the same lesson
     * returns the same recorder.
     */
    public final LessonRecorder openLesson(int lessonNumber) {
        LessonRecorder lessonRecorder = this.currentLesson;
        if (lessonRecorder == null || lessonRecorder.lessonNumber != lessonNumber) {
            Context context = App.appContext;
            Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
            LessonManager database = getDatabase();
            LessonTitle lessonTitle = this.lessons.get(lessonNumber - 1);
            Intrinsics.checkNotNullExpressionValue(lessonTitle, "lessonsSettings[lessonNumber-1]");
            this.currentLesson = new LessonRecorder(context, database, lessonTitle, lessonNumber);
        }
        LessonRecorder openedLesson = this.currentLesson;
        Intrinsics.checkNotNull(openedLesson);
        return openedLesson;
    }

    public final LessonManager getDatabase() {
        return (LessonManager) this.database.getValue();
    }

    public static final class Companion {
        public final Program getInst() {
            return Program.instance;
        }
    }
}
