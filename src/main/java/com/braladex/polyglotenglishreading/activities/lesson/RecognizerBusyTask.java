package com.braladex.polyglotenglishreading.activities.lesson;

import com.braladex.polyglotenglishreading.R;

import app.lesson.SpeechController;

/**
 * Kind 6 (LessonActivity.startAnswering) runs when answering was asked for while the recognizer
 * was busy: the listener is told that listening could not start, which resets the lesson screen.
 */
public final class RecognizerBusyTask implements Runnable {
    public final int kind;
    public final Object target;

    public RecognizerBusyTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (kind == 6) {
            SpeechController controller = (SpeechController) target;
            controller.callback.onPartialResults(controller.context.getString(R.string.answer_could_not_be_recognized_other));
        }
    }
}
