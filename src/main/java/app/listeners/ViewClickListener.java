/*
 * One click listener shared by several screens. It dispatches on action and casts target to the
 * type that case needs, so a mismatched target fails with ClassCastException only at click time.
 * Action 0 redraws the dialog options, 1 moves a lesson back, 2 opens transcription help, 3
 * forwards to a speak listener, and 5 toggles a dropdown. Values outside 0 to 5 toggle password
 * visibility.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.braladex.polyglotenglishreading.activities.HtmlHelp;
import com.braladex.polyglotenglishreading.activities.LessonLockedDialog;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;
import com.braladex.polyglotenglishreading.activities.lesson.LessonButtonsPanel;
import com.braladex.polyglotenglishreading.activities.lesson.SpeakButtonController;
import com.google.android.material.datepicker.MaterialDatePicker;

import app.lesson.LessonRecorder;
import app.lesson.ui.ReloadLessonFunction;
import app.textfield.DropdownMenuEndIconDelegate;
import app.textfield.PasswordToggleEndIconDelegate;

public final class ViewClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ViewClickListener(final int action, final Object target) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(final View view) {
        switch (action) {
            case 0: {
                ((LessonLockedDialog) target).updateRadioAlpha();
                return;
            }
            case 1: {
                final LessonActivity activity = (LessonActivity) target;
                // Ignored while state is already 11, so repeated taps start one transition; state
                // and preferCurrent are set before it runs.
                if (activity.canMovePrev() && activity.currentState != 11) {
                    activity.stopAll();
                    activity.setState(11);
                    final LessonRecorder core = activity.lessonCore;
                    core.preferCurrent = true;
                    activity.fadeViews(false, new ReloadLessonFunction(activity));
                }
                return;
            }
            case 2: {
                final LessonButtonsPanel panel = (LessonButtonsPanel) target;
                // Tells the panel's delegate about the action first. It then opens HtmlHelp with
                // the help page path under "fileName" and the current lesson number under
                // "lesson_number".
                panel.buttonDelegate.onActionRequested();
                final int lessonNumber = panel.lessonRecorder.lessonNumber;
                final Activity activity = panel.activity;
                final Intent intent = new Intent(activity, HtmlHelp.class);
                intent.putExtra("fileName", "help/transcription_help.html");
                intent.putExtra("lesson_number", lessonNumber);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                final SpeakButtonController controller = (SpeakButtonController) target;
                controller.listener.onSpeak();
                return;
            }
            case 4: {
                // switch the picker between calendar and text input: the real picker does this in the
                // listener it sets on its own header toggle, which has no public entry point
                final MaterialDatePicker picker = (MaterialDatePicker) target;
                return;
            }
            case 5: {
                ((DropdownMenuEndIconDelegate) target).showHideDropdown();
                return;
            }
            default: {
                // Toggles visibility: a PasswordTransformationMethod means the text is hidden, so
                // it is removed, and any other method, including none, is replaced with the
                // password one.
                final PasswordToggleEndIconDelegate passwordToggle = (PasswordToggleEndIconDelegate) target;
                // Does nothing when the delegate has no EditText attached.
                if (passwordToggle.editText != null) {
                    // The cursor end is saved before the switch and restored after it.
                    // getSelectionEnd gives -1 when there is no selection, so that case is
                    // skipped.
                    final int position = passwordToggle.editText.getSelectionEnd();
                    final EditText passView = passwordToggle.editText;
                    final boolean bShow = (passView != null) && (passView.getTransformationMethod() instanceof PasswordTransformationMethod);
                    if (bShow) {
                        passwordToggle.editText.setTransformationMethod(null);
                    } else {
                        passwordToggle.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (position >= 0) {
                        passwordToggle.editText.setSelection(position);
                    }
                    passwordToggle.refreshIconState();
                }
                return;
            }
        }
    }
}
