/*
 * Carries recognized answer strings onto the controller's handler. When run, it sets the
 * controller's state to 1 and passes the answer to its callback's onResults, unless the state then
 * reads 5.
 */
package app.lesson;

import java.util.ArrayList;

public final class AnswerRunnable implements Runnable {

    public final SpeechController owner;
    public final ArrayList answer;

    public AnswerRunnable(SpeechController ownerRef, ArrayList answer, ArrayList confidences) {
        this.owner = ownerRef;
        this.answer = answer;
    }

    @Override
    public final void run() {
        SpeechController callback = this.owner;
        ArrayList answer = this.answer;
        callback.setState(1);
        if (callback.state != 5) {
            callback.callback.onResults(answer);
        }

    }
}
