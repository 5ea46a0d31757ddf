package tasks;

import app.lesson.SpeechController;

/**
 * Delivers a recognizer message on the controller's handler.
 */
public final class PostedTask implements Runnable {
    public final SpeechController controller;
    /** 1: recognition failed, text is the message for the learner. */
    public final int kind;
    public final String text;

    public PostedTask(SpeechController controller, int kind, String text) {
        this.controller = controller;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        SpeechController controller = this.controller;
        // A recognition the lesson has stopped (state 5) reports nothing.
        if (controller.state != 5) {
            controller.callback.onError(this.text);
        }
        // Reset to 1 in both cases, so a stopped recognition still leaves state 5 and ends in
        // state 1.
        controller.setState(1);
    }
}
