package app.lesson;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;

import java.util.ArrayList;

/**
 * The speech recognizer for one answer. States: 1 idle, 2 start requested, 3 listening, 5 stopped
 * by the lesson while listening (the recognizer's late result is then dropped).
 */
public final class SpeechController {
    public interface RecognizerListener {
        void onResults(ArrayList results);

        void onError(String text);

        void onPartialResults(String text);

        void onRecognitionStarted();
    }

    public final Context context;
    public final LessonRecorder core;
    public final RecognizerListener callback;
    public final Handler callbackHandler = new Handler(Looper.getMainLooper());
    public final Handler restartHandler = new Handler(Looper.getMainLooper());
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    public SpeechRecognizer recognizer;
    /**
     * Starts at 1, idle.
     */
    public int state = 1;
    public boolean resultSoundEnabled = true;

    public SpeechController(Context context, LessonRecorder core, RecognizerListener callback) {
        this.context = context;
        this.core = core;
        this.callback = callback;
    }

    /**
     * Stores any int without a check. Values other than 1, 2, 3 and 5 are logged as the bare
     * number.
     */
    public final void setState(int state) {
        this.state = state;
    }

    /** Cancels a running recognition (no result follows) and returns to idle. */
    public final void stop() {
        SpeechRecognizer recognizer = this.recognizer;
        // Idle has nothing to cancel. cancel is called only after a start was requested or
        // listening began.
        if (recognizer != null && this.state != 1) {
            recognizer.cancel();
        }
        // Pending restarts and timeouts are dropped, so none fires after the stop.
        this.restartHandler.removeCallbacksAndMessages(null);
        this.timeoutHandler.removeCallbacksAndMessages(null);
        this.state = 1;
    }

    /** Name of a state, for the log. */
    public static String stateName(int state) {
        switch (state) {
            case 1:
                return "IDLE";
            case 2:
                return "START_REQUESTED";
            case 3:
                return "LISTENING";
            case 5:
                return "CANCELLED";
            default:
                return String.valueOf(state);
        }
    }
}
