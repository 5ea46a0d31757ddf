/*
 * Runnable posted by the lesson screen that performs one of four deferred actions, chosen by kind;
 * kind 2 starts voice recording into the file path held by the activity's VoiceRecorder.
 */
package app.lesson.ui;

import android.media.MediaRecorder;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

import java.io.File;
import java.io.IOException;

import app.lesson.VoiceRecorder;
import app.util.AppLog;

public final class LessonRecordTask implements Runnable {
    public final int kind;
    public final LessonActivity activity;

    public LessonRecordTask(LessonActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        LessonActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                activity.continueLesson();
                break;
            }
            case 1: {
                // Result code 2 is the code on which ResultCallbackTask opens LessonLockedDialog.
                activity.setResult(2, null);
                activity.finish();
                break;
            }
            case 2: {
                // Начинаем запись голоса; через 10 секунд запись останавливается, если ещё идёт
                if (activity.currentState == 3) {
                    activity.setState(4);
                    VoiceRecorder voiceRecorder = activity.getRecorderController();
                    String filePath = voiceRecorder.outputPath;
                    try {
                        // Any earlier recording is removed first; a failure here is only logged,
                        // and recording still goes ahead.
                        if (new File(filePath).exists()) {
                            new File(filePath).delete();
                        }
                    } catch (Exception e) {
                        AppLog.logError(e);
                    }
                    MediaRecorder recorder = new MediaRecorder();
                    recorder.setAudioSource(1);
                    recorder.setOutputFormat(1);
                    // MediaRecorder needs the source, format, output file and encoder set in this
                    // order before prepare and start.
                    recorder.setOutputFile(filePath);
                    recorder.setAudioEncoder(1);
                    try {
                        recorder.prepare();
                        recorder.start();
                        // The recorder is stored only after start succeeds, so
                        // voiceRecorder.recorder is never set to one that failed to open.
                        voiceRecorder.recorder = recorder;
                    } catch (IOException | RuntimeException e) {
                        // The microphone could not be opened: nothing is recorded and the recorder
                        // is released.
                        recorder.release();
                        AppLog.logError(e);
                    }
                    // The timeout is posted even when recording failed to start.
                    activity.delayedHandler.postDelayed(new LessonDelayedTask(activity, 3), 10000L);
                }
                break;
            }
            default: {
                activity.advanceLesson();
            }
        }
    }
}
