/*
 * Touch handler for the record button. A press stops whatever is running and, when the
 * record-permission check returns false, enters state 3 and schedules LessonRecordTask kind 2
 * after 200 ms. A release calls checkAndReturn.
 */
package app.lesson.ui;

import android.view.MotionEvent;
import android.view.View;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

public final class LessonTouchListener implements View.OnTouchListener {
    public final LessonActivity activity;

    public LessonTouchListener(LessonActivity lessonActivity) {
        this.activity = lessonActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        LessonActivity activity = this.activity;
        Integer action;
        if (event != null) {
            action = event.getAction();
        } else {
            action = null;
        }
        // нажатие начинает запись, отпускание — останавливает
        if (action == null || action.intValue() != 0) {
            if (action != null && action.intValue() == 1) {
                activity.checkAndReturn();
            }
        } else if (activity.currentState != 11) {
            activity.stopAll();
            if (!activity.checkRecordPermission(activity.ALT_RECORD_AUDIO_REQUEST_CODE)) {
                activity.setState(3);
                if (activity.getSpeakController().answerMode == 2) {
                    activity.getSpeakController().setAnswerMode(3);
                }
                activity.delayedHandler.postDelayed(new LessonRecordTask(activity, 2), 200L);
            }
        }
        // Returning true consumes the press, which keeps the matching release coming to this
        // listener.
        return true;
    }
}
