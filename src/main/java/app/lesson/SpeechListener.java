/*
 * Receives speech-recognizer callbacks and forwards only errors and final results to the owning
 * SpeechController, always by posting a task to its callbackHandler. An error becomes a localized
 * message chosen by its code. A result becomes an AnswerRunnable carrying the recognized strings,
 * or the could-not-be-recognized message when the bundle has no result list. The other callbacks
 * do nothing.
 */
package app.lesson;

import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;

import com.braladex.polyglotenglishreading.R;

import java.util.ArrayList;

import kotlin.Unit;
import app.util.App;
import app.util.AppLog;
import tasks.PostedTask;

public final class SpeechListener implements RecognitionListener {

    public final SpeechController owner;

    public SpeechListener(SpeechController owner) {
        this.owner = owner;
    }

    @Override
    public final void onReadyForSpeech(Bundle bundle) {
    }

    @Override
    public final void onBeginningOfSpeech() {
    }

    @Override
    public final void onRmsChanged(float v) {

    }

    @Override
    public final void onBufferReceived(byte[] bytes) {
    }

    @Override
    public final void onEndOfSpeech() {
    }

    @Override
    public final void onError(int errorCode) {
        String error;
        // Network timeout, network and server errors share the network-problem message; code 7
        // gets the plain could-not-be-recognized text, and every other code gets the generic one.
        switch (errorCode) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
            case SpeechRecognizer.ERROR_NETWORK:
            case SpeechRecognizer.ERROR_SERVER:
                error = App.appContext.getString(R.string.answer_could_not_be_recognized_network_problem);
                break;
            case 7:
                error = App.appContext.getString(R.string.answer_could_not_be_recognized);
                break;
            default:
                error = App.appContext.getString(R.string.answer_could_not_be_recognized_other);
                break;
        }

        // Posting moves delivery onto the handler's thread instead of running it inside the
        // recognizer callback; the PostedTask gets the controller, 1 and the message.
        this.owner.callbackHandler.post(new PostedTask(this.owner, 1, error));

        AppLog.log("SpeechRecognizer.OnError " + errorCode);
    }

    @Override
    public final void onPartialResults(Bundle bundle) {
    }

    @Override
    public final void onEvent(int eventType, Bundle params) {
    }

    @Override
    public final void onResults(Bundle bundle) {

        Object handled;
        ArrayList<String> result = bundle
                .getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        float[] confidence = bundle.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);

        final ArrayList<String> answer;
        final SpeechController callback = this.owner;

        handleResults:
        {

            if (result != null) {
                answer = result;
                final ArrayList<Float> knowledge;

                // Confidence scores may be missing from the bundle; in that case null is passed
                // instead of an empty list.
                if (confidence != null) {
                    knowledge = new ArrayList<>();
                    for (float element : confidence) {
                        knowledge.add(element);
                    }
                } else {
                    knowledge = null;
                }

                callback.callbackHandler.post(new AnswerRunnable(callback, answer, knowledge));
                handled = Unit.INSTANCE;
            } else {
                handled = null;
            }

            // handled is only a marker: a non-null value means an answer was posted, and leaving
            // the labeled block skips the error fallback below.
            if (handled != null) {
                break handleResults;
            }

            String message = callback.context.getString(R.string.answer_could_not_be_recognized);

            callback.callbackHandler.post(new PostedTask(callback, 1, message));
        }

        // Logging runs after either branch and lists the bundle's keys and its
        // results_alternatives entry.
        AppLog.log("++++++ keys: " + String.valueOf(new ArrayList(bundle.keySet())));
        AppLog.log("++++++ alternatives: " + bundle.getStringArrayList("results_alternatives"));
    }
}
