/*
 * Drives one lesson's word practice. On construction it loads the lesson's words, restores their
 * saved ratings, builds the word queue and removes leftover voice recordings from the external
 * cache. Each answer or reset changes one word or the whole progress. It then saves the words
 * JSON, the lesson's score and its unlearned flag through LessonManager, which may mark the lesson
 * completed. recordAnswer always updates lessonData.next, which is the word getCurrentWord returns
 * while preferCurrent is false.
 */
package app.lesson;

import android.content.Context;

import java.io.File;

import builders.StringBuilders;
import enums.EnumUtils;
import app.util.AppLog;

public final class LessonRecorder {

    public int lessonNumber;
    public final LessonData lessonData;
    public final String filePath;
    public final String prevFilePath;

    /**
     * When set, the current word is returned instead of the next one.
     */
    public boolean preferCurrent;
    /**
     * Set until the first skip of the opened lesson, which asks first (see LessonClickListener).
     */
    public boolean needsConfirmation = true;
    public final LessonTitle title;
    public final LessonManager lessonManager;

    public LessonRecorder(Context context, LessonManager lessonManager, LessonTitle title, int lesnum) {
        super();

        this.lessonManager = lessonManager;
        this.title = title;
        this.lessonNumber = 1;
        this.lessonData = new LessonData();

        StringBuilder sb = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        // Both recording paths sit in the external cache directory; they are fixed at construction
        // and reused for the whole lesson.
        this.filePath = StringBuilders.appendAll(sb,
                externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null, "/uservoice.3gp");

        StringBuilder sb2 = new StringBuilder();
        File externalCacheDir2 = context.getExternalCacheDir();
        this.prevFilePath = StringBuilders.appendAll(sb2,
                externalCacheDir2 != null ? externalCacheDir2.getAbsolutePath() : null, "/prevuservoice.3gp");

        this.lessonNumber = lesnum;

        this.lessonData.loadLesson(context, lesnum);

        // read lesson words with rating (score)

        String json;
        // loadWordsRating yields an empty string when nothing has been saved for this lesson yet.
        json = this.lessonManager.loadWordsRating(lesnum);
        this.lessonData.restoreProgress(json);

        // populate queue
        this.lessonData.buildQueue(true);
        // delete leftover recordings
        try {
            // Each delete has its own try, so a failure on one file still lets the other be
            // attempted; the outer try also covers the exists checks.
            if (new File(this.prevFilePath).exists()) {
                try {
                    new File(this.prevFilePath).delete();
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
            if (new File(this.filePath).exists()) {
                try {
                    new File(this.filePath).delete();
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public final LessonData.WordItem getCurrentWord() {
        boolean preferCurrent = this.preferCurrent;
        LessonData lessonData = this.lessonData;
        return preferCurrent ? lessonData.current : lessonData.next;
    }

    public final void resetStatistics() {
        // Clears progress and rebuilds the queue, then saves both the cleared words and the
        // resulting score, so the lesson info is rewritten with the reset rating.
        LessonData lessonData = this.lessonData;
        lessonData.resetProgress();
        lessonData.buildQueue(true);
        String json = lessonData.toJson();
        LessonManager lessonManager = this.lessonManager;
        int lessonNumber = this.lessonNumber;
        lessonManager.saveWordsRating(lessonNumber, json);
        lessonManager.updateRating(lessonData.getScore(), lessonNumber, lessonData.hasUnlearnedWords());
    }

    public final void recordAnswer(boolean didWell) {
        LessonData lessonData = this.lessonData;
        LessonData.WordItem word = lessonData.next;
        if (word != null) {
            lessonData.shuffled = true;
            // value rises by one on every answer, good or bad, while starred is set only by a bad
            // one.
            word.value += 1;
            word.starred = !didWell;
            if (didWell) {
                int ordinal = word.rank;
                // A good answer moves the rank by its ordinal: ordinal 0 gives rank 2, 1 gives 3,
                // 2 gives 4, and 4 gives 2 again; ordinal 3 or any other leaves the rank
                // unchanged.
                ordinal = EnumUtils.ordinal(ordinal);
                switch (ordinal) {
                    case 0:
                        word.rank = 2;
                        break;

                    case 1:
                        word.rank = 3;
                        break;

                    case 2:
                        word.rank = 4;
                        break;

                    case 4:
                        word.rank = 2;
                        break;
                }
            }
        }
        // Saving runs even when there is no next word, so the stored JSON and rating are refreshed
        // on every call.
        String json = lessonData.toJson();
        LessonManager lessonManager = this.lessonManager;
        int lessonNumber = this.lessonNumber;
        lessonManager.saveWordsRating(lessonNumber, json);
        lessonManager.updateRating(lessonData.getScore(), lessonNumber, lessonData.hasUnlearnedWords());
    }

}
