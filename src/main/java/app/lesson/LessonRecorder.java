package app.lesson;

import android.content.Context;

import java.io.File;

import builders.StringBuilders;
import enums.EnumUtils;
import app.util.AppLog;

public final class LessonRecorder {

    public int lessonNumber;
    public final LessonData recorder;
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
    public final LessonInfo2 listener;
    public final LessonManager lessonManager;

    public LessonRecorder(Context context, LessonManager LessonManager, LessonInfo2 listener, int lesnum) {
        super();

        this.lessonManager = LessonManager;
        this.listener = listener;
        this.lessonNumber = 1;
        this.recorder = new LessonData();

        StringBuilder sb = new StringBuilder();
        File externalCacheDir = context.getExternalCacheDir();
        // If there is no external cache dir, null is passed to appendAll for the directory part.
        this.filePath = StringBuilders.appendAll(sb,
                externalCacheDir != null ? externalCacheDir.getAbsolutePath() : null, "/uservoice.3gp");

        StringBuilder sb2 = new StringBuilder();
        File externalCacheDir2 = context.getExternalCacheDir();
        this.prevFilePath = StringBuilders.appendAll(sb2,
                externalCacheDir2 != null ? externalCacheDir2.getAbsolutePath() : null, "/prevuservoice.3gp");

        this.lessonNumber = lesnum;

        // The order matters: words load first, then saved per-word ratings are applied, then the
        // queue is built from them.
        this.recorder.loadLesson(context, lesnum);

        // read lesson words with rating (score)

        String json;
        json = this.lessonManager.loadWordsRating(lesnum);
        this.recorder.restoreProgress(json);

        // populate queue
        this.recorder.buildQueue(true);
        // delete leftover recordings
        try {
            // Recordings left from an earlier session are deleted so they cannot be replayed as
            // the current answer.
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

    public final LessonData.WordItem getCurrentTake() {
        boolean preferCurrent = this.preferCurrent;
        LessonData recorder = this.recorder;
        // Returns next unless preferCurrent is set; either field may be null.
        return preferCurrent ? recorder.current : recorder.next;
    }

    public final void saveRecording() {
        LessonData recorder = this.recorder;
        // Progress is reset and the queue rebuilt before saving, so the stored words rating and
        // lesson score reflect the reset state.
        recorder.resetProgress();
        recorder.buildQueue(true);
        String json = recorder.toJson();
        LessonManager lessonManager = this.lessonManager;
        int lessonNumber = this.lessonNumber;
        lessonManager.saveWordsRating(lessonNumber, json);
        lessonManager.updateRating(recorder.getScore(), lessonNumber, recorder.hasUnlearnedWords());
    }

    public final void finishRecording(boolean didWell) {
        LessonData recorder = this.recorder;
        LessonData.WordItem word = recorder.next;
        if (word != null) {
            recorder.shuffled = true;
            // Every attempt adds to the word's count; starred marks a miss.
            word.value += 1;
            word.starred = !didWell;
            if (didWell) {
                int ordinal = word.rank;
                // rank is stored as a status value and switched on its ordinal: a correct answer
                // moves ordinals 0 to 2, 1 to 3 and 2 to 4 as listed, and 4 maps back to 2; other
                // ordinals keep their rank.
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
        // The words rating and lesson score are saved after every answer, so progress survives if
        // the lesson is left early.
        String json = recorder.toJson();
        LessonManager lessonManager = this.lessonManager;
        int lessonNumber = this.lessonNumber;
        lessonManager.saveWordsRating(lessonNumber, json);
        lessonManager.updateRating(recorder.getScore(), lessonNumber, recorder.hasUnlearnedWords());
    }

}
