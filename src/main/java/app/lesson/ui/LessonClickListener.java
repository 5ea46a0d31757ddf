/*
 * Click handler shared by three controls, where kind selects both the action and the payload type.
 * Kind 0 moves a LessonActivity to the next item, kind 1 opens the help page for a
 * LessonButtonsPanel's lesson, and any other value clears an ExerciseFragment's input. Each cast
 * assumes that the payload matches the kind.
 */
package app.lesson.ui;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.braladex.polyglotenglishreading.activities.HtmlHelp;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;
import com.braladex.polyglotenglishreading.activities.lesson.LessonButtonsPanel;

import app.exercise.ExerciseFragment;
import app.lesson.LessonRecorder;

public final class LessonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;

    public LessonClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LessonActivity activity = (LessonActivity) this.payload;
                // State 11 is the state this branch sets, so repeated taps during the move are
                // ignored; the touch listener's press and the menu's replay also ignore input in
                // that state.
                if (activity.canMoveNext() && activity.currentState != 11) {
                    activity.stopAll();
                    activity.setState(11);
                    LessonRecorder core = activity.lessonCore;
                    if (core.needsConfirmation) {
                        // The flag is cleared before the dialog is shown, so the confirmation
                        // appears once and the next tap takes the else branch.
                        core.needsConfirmation = false;
                        activity.showConfirmation(false, new ConfirmCallback(activity));
                    } else {
                        // Marks an unanswered item as failed once, then refreshes rating and
                        // progress before moving on. Leaving the previous word only returns to
                        // the current one, which is still to be answered.
                        if (!core.preferCurrent && !core.lessonData.shuffled) {
                            core.recordAnswer(false);
                            activity.updateStars();
                            ((LessonProgressBar) activity.progressView$delegate.getValue()).updateProgress();
                        }
                        activity.advanceLesson();
                    }
                }
                break;
            }
            case 1: {
                LessonButtonsPanel panel = (LessonButtonsPanel) this.payload;
                panel.dialog.dismiss();
                int lessonNumber = panel.lessonRecorder.lessonNumber;
                Activity activity = panel.activity;
                Intent intent = new Intent(activity, HtmlHelp.class);
                // The number is zero-padded to two digits, so lesson 7 gives
                // help/lesson07_help.html; numbers of three or more digits are written in full.
                String fileName = String.format("help/lesson%02d_help.html", lessonNumber);
                intent.putExtra("fileName", fileName);
                intent.putExtra("lesson_number", lessonNumber);
                activity.startActivity(intent);
                break;
            }
            default: {
                ExerciseFragment fragment = (ExerciseFragment) this.payload;
                EditText editText = fragment.editText;
                // Without an edit text there is nothing to clear, and refreshState is skipped as
                // well.
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    fragment.refreshState();
                }
            }
        }
    }
}
