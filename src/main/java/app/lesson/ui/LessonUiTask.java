/*
 * Runnable posted by the lesson screen that performs one of five deferred actions, chosen by kind;
 * kinds 1 and 3 both finish the activity with result -1, the platform's RESULT_OK.
 */
package app.lesson.ui;

import android.widget.TextView;

import com.braladex.polyglotenglishreading.R;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

public final class LessonUiTask implements Runnable {
    public final int kind;
    public final LessonActivity activity;

    public LessonUiTask(LessonActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LessonActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // The label is reset only if the screen is still in state 10 when the task runs.
                if (activity.currentState == 10) {
                    ((TextView) activity.answerResultTextView$delegate.getValue()).setText(activity.getString(R.string.label_speak));
                }
                break;
            }
            case 1: {
                activity.setResult(-1, null);
                activity.finish();
                break;
            }
            case 2: {
                activity.continueLesson();
                break;
            }
            case 3: {
                activity.setResult(-1, null);
                activity.finish();
                break;
            }
            default: {
                // Any kind above 3 ends here.
                activity.onResultSoundFinished();
            }
        }
    }
}
