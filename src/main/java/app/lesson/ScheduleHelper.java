package app.lesson;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.media.LoadTask;
import app.speech.SpeechManager;
import app.util.App;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Word audio queue: each text is played from its segment of a bundled audio file when an index
 * lists it, otherwise it is spoken by text-to-speech (LoadTask plays one text at a time).
 */
public final class ScheduleHelper {
    /**
     * Main-thread handler. stop() clears everything posted to it, not only the current queue's
     * work.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    /** Text to its audio segment, filled from the indexes given to schedule(name). */
    public static final Map<String, CachedFile> cache = new HashMap<>();
    /** The queue being played; callbacks of a stopped or replaced queue do not go on. */
    public static Queue<String> currentQueue;

    public static final class CachedFile {
        public String fileName;
        public int start;
        /** Integer.MAX_VALUE plays to the end of the file. */
        public int end;
    }

    /**
     * Reads the audio index of assets sounds/NAME.mp3 from sounds/NAME.txt: one line per text,
     * "text TAB startMs TAB endMs" (without endMs: to the end of the file). Without an index the
     * texts are spoken by text-to-speech.
     */
    public static void schedule(String name) {
        String fileName = "sounds/" + name + ".mp3";
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                App.appContext.getAssets().open("sounds/" + name + ".txt"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                String[] parts = line.split("\t");
                // Skips lines without a start time and lines with an empty text. A start or end
                // that is not a number throws NumberFormatException out of schedule(name).
                if (parts.length < 2 || parts[0].isEmpty()) {
                    continue;
                }
                CachedFile cached = new CachedFile();
                cached.fileName = fileName;
                // Example: "hello\t1200\t1850" maps "hello" to 1200..1850 in sounds/NAME.mp3. A
                // text cannot contain a tab.
                cached.start = Integer.parseInt(parts[1].trim());
                cached.end = parts.length > 2 ? Integer.parseInt(parts[2].trim()) : Integer.MAX_VALUE;
                // A text listed again, in this index or a later one, replaces the earlier segment.
                cache.put(parts[0], cached);
            }
        } catch (IOException e) {
            // no index for this name
        }
    }

    /**
     * Stops what is playing and plays the texts in order; onDone (may be null) runs once after the
     * last one, but not when the queue is stopped first.
     */
    public static void schedule(List<String> texts, Function0<Unit> onDone) {
        // Stopping first clears the handler, so callbacks of the previous queue cannot run after
        // this.
        stop();
        ArrayDeque<String> queue = new ArrayDeque<>(texts);
        currentQueue = queue;
        // An empty list finishes at once: onDone runs before schedule returns.
        if (queue.isEmpty()) {
            currentQueue = null;
            if (onDone != null) {
                onDone.invoke();
            }
            return;
        }
        // Playback starts on a later pass of the main loop, not inside this call.
        handler.post(new LoadTask(queue, 1, onDone));
    }

    public static void speak(List<String> texts, Function0<Unit> onDone) {
        schedule(texts, onDone);
    }

    /** Drops the queue and stops the player and text-to-speech. */
    public static void stop() {
        handler.removeCallbacksAndMessages(null);
        currentQueue = null;
        AudioPlayer.stopPlayer();
        SpeechManager speech = SpeechManager.instance;
        // Without a SpeechManager instance, only the player is stopped.
        if (speech != null) {
            synchronized (SpeechManager.lock) {
                speech.queue.clear();
            }
            if (speech.tts != null) {
                speech.tts.stop();
            }
        }
    }

    /** stop(), and drops audio that is posted but not started yet. */
    public static void cancelAll() {
        stop();
        // A different handler from ScheduleHelper.handler, so stop() alone leaves its posts in
        // place.
        AudioPlayer.mainHandler.removeCallbacksAndMessages(null);
    }
}
