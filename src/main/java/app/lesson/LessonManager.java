/*
 * Keeps one LessonInfo per lesson, loaded once from shared preferences and written back whenever a
 * lesson's status or rating changes. Lesson numbers start at 1 while the list starts at 0, so
 * lesson n lives at index n - 1. Each lesson has two preference keys. One holds its LessonInfo
 * JSON; the other holds its per-word rating JSON, which this class stores and returns without
 * reading.
 */
package app.lesson;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Locale;

import app.util.App;

public final class LessonManager {

    public static final RatingFormatter Companion = new RatingFormatter();
    public final ArrayList<LessonInfo> lessons;
    public final int lessonCount;
    public final SharedPreferences prefs;

    /**
     * Loads the stored info of lessons 1..lessonCount from the default shared preferences.
     */
    public LessonManager(Context context, int lessonCount) {
        this.lessonCount = lessonCount;
        this.lessons = new ArrayList<>();
        Context appContext = App.appContext;

        // Opens the file named after the package with the _preferences suffix, the same file
        // Android's default shared preferences use.
        prefs = appContext.getSharedPreferences(appContext.getPackageName() + "_preferences", Context.MODE_PRIVATE);

        for (int lesson = 1; lesson <= this.lessonCount; lesson++) {
            String scoreT = prefs.getString(lessonInfoKey(lesson), "");
            LessonInfo lessonInfo = new LessonInfo(scoreT);
            this.lessons.add(lessonInfo);

        }
    }

    public static String lessonInfoKey(int lesson) {
        // Pads the number to two digits: lesson 3 gives "lesson03_info", and lesson 123 gives
        // "lesson123_info".
        return "lesson" + String.format("%02d", lesson) + "_info";
    }

    public static String wordsRatingKey(int lesson) {
        return "lesson" + String.format("%02d", lesson) + "_wordsrating";
    }

    public final String loadWordsRating(int lesson) {
        String key = wordsRatingKey(lesson);
        String jtt = prefs.getString(key, "");

        if (jtt != null) {
            return jtt;
        }
        return "";
    }


    /**
     * @return whether the lesson is unlocked, in other words, the previous lesson is completed.
     */
    public final boolean isUnlocked(int lesson) {
        boolean bool = true;
        if (lesson == 1) {
            return true;
        }
        // Lesson n depends on lesson n - 1, at index n - 2; a number outside 1..lessonCount makes
        // get throw IndexOutOfBoundsException.
        LessonInfo prev = this.lessons.get(lesson - 2);

        if ((prev.status != 2 ? 0 : 1) == 0) {
            bool = false;
        }
        return bool;
    }

    public final void setStatus(int lesson, int status) {
        switch (status) {
            // Only completion (2) is acted on, so this method never sets a completed lesson back
            // to 1.
            case 1:
                return;
            case 2:

                if (lesson < 1 || lesson > lessonCount)
                    return;

                LessonInfo info = this.lessons.get(lesson - 1);

                info.status = 2;
                prefs.edit().putString(lessonInfoKey(lesson), info.toJson()).apply();
                return;

            default:
                return;
        }
    }

    public final void updateRating(float rating, int lesson, boolean learned) {

        if (lesson < 1 || lesson > lessonCount)
            return;

        LessonInfo info = this.lessons.get(lesson - 1);

        info.rating = rating;
        info.learned = learned;
        // A rating of 4.5 or more completes the lesson; a lower rating keeps the previous status,
        // so completion is never undone here.
        if (rating >= 4.5) {
            info.status = 2;
        }

        prefs.edit().putString(lessonInfoKey(lesson), info.toJson()).apply();
    }

    public final void saveWordsRating(int lesson, String json) {
        prefs.edit().putString(wordsRatingKey(lesson), json).apply();
    }


    public static final class RatingFormatter {
        public static String formatRating(float rating) {
            Locale locale = Locale.ENGLISH;

            float roundedDownTo01 = rating * 10;
            // Truncates toward zero to one decimal: 3.78 becomes 37.8, floor 37, then 3.7; -1.25
            // becomes -12.5, ceil -12, then -1.2. NaN and infinities pass through unchanged.
            roundedDownTo01 = (!Float.isNaN(roundedDownTo01) && !Float.isInfinite(roundedDownTo01) ? (float) (roundedDownTo01 > 0.0F ? Math.floor((double) roundedDownTo01) : Math.ceil((double) roundedDownTo01)) : roundedDownTo01) / 10;

            // Locale.ENGLISH forces a dot as the decimal separator, whatever the device locale.
            String formatted = String.format(locale, "%.1f", new Object[]{roundedDownTo01});

            return formatted;
        }
    }

}
