/*
 * Runnable posted by the lesson screen that performs one of four deferred actions, chosen by kind.
 */
package app.lesson.ui;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

public final class LessonDelayedTask implements Runnable {
    public final int kind;
    public final LessonActivity activity;

    public LessonDelayedTask(LessonActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LessonActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // снимаем FLAG_KEEP_SCREEN_ON
                activity.getWindow().clearFlags(128);
                break;
            }
            case 1: {
                activity.continueLesson();
                break;
            }
            case 2: {
                activity.onResultSoundFinished();
                break;
            }
            default: {
                // LessonRecordTask posts kind 3 ten seconds after recording starts in state 4;
                // this check lets the timeout act only if the state is still 4 when it fires.
                if (activity.currentState == 4) {
                    activity.checkAndReturn();
                }
            }
        }
    }
}
