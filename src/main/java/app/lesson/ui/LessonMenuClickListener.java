/*
 * Click handler shared by three controls, where kind selects the payload type. Kind 0 replays the
 * current word in a LessonActivity, kind 1 opens settings from a LessonButtonsPanel, and any other
 * value opens a companion app from a LessonListFragment, or its store page when that app is not
 * installed. Each cast assumes that the payload matches the kind.
 */
package app.lesson.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import app.listing.LessonListFragment;

import com.braladex.polyglotenglishreading.activities.Settings;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;
import com.braladex.polyglotenglishreading.activities.lesson.LessonButtonsPanel;

import app.util.PackageHelper;

public final class LessonMenuClickListener implements View.OnClickListener {
    public final int kind;
    public final Object payload;

    public LessonMenuClickListener(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                LessonActivity activity = (LessonActivity) this.payload;
                // Replay is ignored in state 11, the state LessonClickListener sets while moving
                // to the next item; stopAll runs before speaking, as it does in the touch and
                // next-item handlers.
                if (activity.currentState != 11) {
                    activity.stopAll();
                    // Answer mode 2 is switched to 3 here in the same way LessonTouchListener does
                    // before it records.
                    if (activity.getSpeakController().answerMode == 2) {
                        activity.getSpeakController().setAnswerMode(3);
                    }
                    activity.speakWord(false);
                }
                break;
            }
            case 1: {
                LessonButtonsPanel panel = (LessonButtonsPanel) this.payload;
                // The menu dialog is dismissed before the new screen starts, as in the other panel
                // actions.
                panel.dialog.dismiss();
                Activity activity = panel.activity;
                activity.startActivity(new Intent(activity, Settings.class));
                break;
            }
            default: {
                LessonListFragment fragment = (LessonListFragment) this.payload;
                FragmentActivity activity = fragment.getActivity();
                if (PackageHelper.isInstalled(activity, "com.braladex.poliglot")) {
                    PackageHelper.launch(activity, "com.braladex.poliglot");
                } else {
                    PackageHelper.openInStore(activity, "com.braladex.poliglot");
                }
            }
        }
    }
}
