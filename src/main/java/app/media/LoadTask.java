/*
 * Runs one of two deferred jobs chosen by mode. Mode 0 posts an InstallTask to a main-looper
 * handler after a randomized delay. Any other mode takes the next text from a shared queue and
 * plays it. When ScheduleHelper's cache has an entry, a file segment is posted to AudioPlayer's
 * main handler. Otherwise the text goes to SpeechManager, whose utterance queue is shared under
 * SpeechManager.lock. QueueCallback or PlayCallback receives the same queue and the completion
 * function.
 */
package app.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.braladex.polyglotenglishreading.Program;

import tasks.InstallTask;
import tasks.QueueCallback;

import java.util.Locale;
import java.util.Queue;
import java.util.Random;
import java.util.UUID;

import app.lesson.AudioPlayer;
import lesson.PlayCallback;
import app.lesson.PlayFileTask;
import app.lesson.ScheduleHelper;
import app.speech.SpeechManager;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class LoadTask implements Runnable {
    // 0: schedule the profile install, otherwise: play the next queued text
    public final int mode;
    public final Object argument;
    public final Object target;

    public LoadTask(Object target, int mode, Object argument) {
        this.mode = mode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) this.target;
                Context context = (Context) this.argument;
                // getClass throws NullPointerException if target is null, before any handler is
                // created.
                initializer.getClass();
                Handler handler;
                // On API 28 and later the handler is asynchronous, so its messages are not held
                // behind synchronization barriers; older versions use a plain Handler on the main
                // looper.
                if (Build.VERSION.SDK_INT >= 28) {
                    Looper mainLooper = Looper.getMainLooper();
                    handler = ProfileInstallerInitializer.Handler28Impl.createAsync(mainLooper);
                } else {
                    Looper mainLooper = Looper.getMainLooper();
                    handler = new Handler(mainLooper);
                }

                // The bound is always 1000, so nextInt yields 0 to 999; with the 5000 ms base the
                // install runs 5000 to 5999 ms after posting, for example jitter 250 gives 5250
                // ms.
                int bound = Math.max(1000, 1);
                int jitter = (new Random()).nextInt(bound);
                int baseDelay = 5000;
                handler.postDelayed(new InstallTask(context, 1), (long) (jitter + baseDelay));
                break;
            }

            default: {
                Queue queue = (Queue) this.target;
                Function0 onDone = (Function0) this.argument;
                Handler handler = ScheduleHelper.handler;
                Intrinsics.checkNotNullParameter(queue, "$queue");
                // The text is removed before it is played, so the callbacks built below see only
                // the entries still waiting in the same queue.
                String text = (String) queue.poll();
                ScheduleHelper.CachedFile cached = ScheduleHelper.cache.get(text);
                if (cached == null) {
                    // No recorded audio for this text, so speak it instead
                    SpeechManager manager = SpeechManager.getInstance();
                    Program.Companion.getClass();
                    Context appContext = Program.appContext;
                    // checkNotNull throws if the application context has not been set before this
                    // task runs.
                    Intrinsics.checkNotNull(appContext);
                    manager.init(appContext.getApplicationContext());
                    SpeechManager speech = SpeechManager.getInstance();
                    QueueCallback callback = new QueueCallback(queue, 1, onDone);
                    Locale locale = SpeechManager.defaultLocale;
                    // When speech is not ready nothing is queued, and the text already polled is
                    // not spoken.
                    // The queue goes on without it (installDeclined), or the lesson would wait forever.
                    if (!speech.isAvailable()) callback.run();
                    if (speech.isAvailable()) {
                        SpeechManager.Utterance utterance = new SpeechManager.Utterance();
                        utterance.text = text;
                        // The rate and locale are passed unchanged to speak; the random UUID gives
                        // each utterance its own ID.
                        utterance.rate = -1.0;
                        utterance.locale = locale;
                        utterance.callback = callback;
                        utterance.utteranceId = UUID.randomUUID().toString();
                        boolean wasIdle;
                        // The emptiness check and the add share one lock, so two tasks cannot both
                        // see an idle queue and both start speaking.
                        synchronized (SpeechManager.lock) {
                            wasIdle = speech.queue.isEmpty();
                            speech.queue.add(utterance);
                        }
                        // A text spoken before the engine has started (onInit) is lost, so it waits
                        // for onInit's processQueue; an engine that never reports is given up after 3 s.
                        if (wasIdle && speech.tts != null && !speech.ready) {
                            // Clearing wasIdle skips the immediate speak below, leaving the
                            // utterance in the queue.
                            wasIdle = false;
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The ready flag is checked again after the delay, so an
                                    // engine that became ready in the meantime is left to process
                                    // its own queue.
                                    if (!speech.ready) speech.runNextCallback();
                                }
                            }, 3000L);
                        }
                        // Start speaking only if nothing else was queued
                        if (wasIdle) {
                            speech.speak(utterance.utteranceId, text, utterance.locale, utterance.rate);
                        }
                    }
                } else {
                    MediaPlayer player = AudioPlayer.ap;
                    PlayCallback playCallback = new PlayCallback(queue, onDone);
                    String fileName = cached.fileName;
                    // The start and end from the cache entry are passed unchanged to PlayFileTask
                    // with the file name.
                    int start = cached.start;
                    int end = cached.end;
                    Intrinsics.checkNotNullParameter(fileName, "fileName");
                    // Playback is posted rather than run here, so it happens on the main handler's
                    // thread.
                    AudioPlayer.mainHandler.post(new PlayFileTask(1.0F, start, end, fileName, playCallback));
                }
                break;
            }

        }
    }
}
