package com.braladex.polyglotenglishreading.activities.lesson;

import com.braladex.polyglotenglishreading.R;

import app.lesson.SpeechController;

/**
 * Runs when answering was asked for while the recognizer was busy (LessonActivity.startAnswering):
 * the listener is told that listening could not start, which resets the lesson screen.
 */
public final class RecognizerBusyTask implements Runnable {
    public final SpeechController controller;

    public RecognizerBusyTask(SpeechController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // The failure goes through onPartialResults rather than an error call. The text is
        // resolved with controller.context, so its locale applies.
        controller.callback.onPartialResults(controller.context.getString(R.string.answer_could_not_be_recognized_other));
    }
}
