/*
 * Starts a free-form speech recognition for a SpeechController, asking for US English and at most
 * five results, but only while the controller's state is still 2. The recognizer is created on the
 * first run and kept on the controller. Once listening has begun, the state moves to 3 and the
 * controller's callback is told.
 */
package core;

import android.content.Intent;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;

import app.lesson.SpeechController;
import app.lesson.SpeechListener;

/**
 * Starts the speech recognizer for one answer in English; results go to the controller's
 * SpeechListener.
 */
public final class RecognizerTask implements Runnable {
    public final SpeechController controller;
    /** 0: start listening. */
    public final int kind;

    public RecognizerTask(SpeechController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public final void run() {
        SpeechController controller = this.controller;
        // A stop while the start was waiting leaves nothing to start.
        if (controller.state != 2) {
            return;
        }
        // The recognizer and its SpeechListener are made once and stored on the controller, so
        // later runs reuse the same recognizer.
        if (controller.recognizer == null) {
            controller.recognizer = SpeechRecognizer.createSpeechRecognizer(controller.context);
            controller.recognizer.setRecognitionListener(new SpeechListener(controller));
        }
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, "en-US");
        intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
        intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, controller.context.getPackageName());
        controller.recognizer.startListening(intent);
        // The state is set before the callback runs, so code reached from onRecognitionStarted
        // already sees 3.
        controller.setState(3);
        controller.callback.onRecognitionStarted();
    }
}
