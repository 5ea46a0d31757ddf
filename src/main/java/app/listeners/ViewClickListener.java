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

import lesson.LessonCore;
import app.lesson.ui.ReloadLessonFunction;
import z3.n_2;
import z3.v_2;

/**
 * target's type must match the branch for action, or the cast throws ClassCastException.
 */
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
                ((LessonLockedDialog) target).closeDialog();
                return;
            }
            case 1: {
                final LessonActivity activity = (LessonActivity) target;
                // Ignored while state is already 11, so repeated taps start one transition; state
                // and goingBack are set before it runs.
                if (activity.canNavigate() && activity.state != 11) {
                    activity.cancelPendingActions();
                    activity.setState(11);
                    final LessonCore core = activity.core;
                    core.goingBack = true;
                    activity.runTransition(false, new ReloadLessonFunction(activity));
                }
                return;
            }
            case 2: {
                final LessonButtonsPanel panel = (LessonButtonsPanel) target;
                // The panel listener hears of the request before the help screen opens.
                panel.listener.onHelpRequested();
                final int lessonNumber = panel.lesson.number;
                final Activity activity = panel.activity;
                final Intent intent = new Intent(activity, HtmlHelp.class);
                intent.putExtra("fileName", "help/transcription_help.html");
                intent.putExtra("lesson_number", lessonNumber);
                activity.startActivity(intent);
                return;
            }
            case 3: {
                final SpeakButtonController controller = (SpeakButtonController) target;
                controller.callback.onSpeak();
                return;
            }
            case 4: {
                // switch the picker between calendar and text input
                final MaterialDatePicker picker = (MaterialDatePicker) target;
                picker.L0.setEnabled(picker.h0().k());
                picker.J0.toggle();
                picker.y0 = picker.y0 != 1 ? 1 : 0;
                picker.m0(picker.J0);
                picker.l0();
                return;
            }
            case 5: {
                ((n_2) target).u();
                return;
            }
            default: {
                final v_2 passwordToggle = (v_2) target;
                if (passwordToggle.f != null) {
                    // A value of -1 means no selection; only a valid position is restored after
                    // the transformation is replaced, since replacing it can move the cursor.
                    final int position = passwordToggle.f.getSelectionEnd();
                    final EditText passView = passwordToggle.f;
                    final boolean bShow = (passView != null) && (passView.getTransformationMethod() instanceof PasswordTransformationMethod);
                    if (bShow) {
                        passwordToggle.f.setTransformationMethod(null);
                    } else {
                        passwordToggle.f.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (position >= 0) {
                        passwordToggle.f.setSelection(position);
                    }
                    passwordToggle.q();
                }
                return;
            }
        }
    }
}
