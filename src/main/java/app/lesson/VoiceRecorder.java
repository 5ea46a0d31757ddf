/*
 * Ends a voice recording made into a temp file in the external cache and moves that file into one
 * of the lesson recorder's two slots, filePath or prevFilePath. preferCurrent picks the slot: true
 * writes to prevFilePath, false to filePath, and any file already there is deleted first. Every
 * failure is logged, not thrown.
 */
package app.lesson;

import android.media.MediaRecorder;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;
import app.util.AppLog;

import java.io.File;

/**
 * Records into a temporary file and then moves it to one of the lesson recorder's two file paths.
 */
public final class VoiceRecorder {

    public final LessonRecorder lessonRecorder;
    public final String outputPath;
    public MediaRecorder recorder;


    public VoiceRecorder(LessonActivity context, LessonRecorder lessonRecorder) {
        this.lessonRecorder = lessonRecorder;
        File fi = context.getExternalCacheDir();
        this.outputPath = builders.StringBuilders.appendAll(new StringBuilder(), (fi != null ? fi.getAbsolutePath() : null), "/temp.3gp");
    }

    public final void stopAndSave() {
        String outputPath = this.outputPath;
        LessonRecorder lessonRecorder = this.lessonRecorder;
        try {
            MediaRecorder recorder = this.recorder;
            if (recorder != null) {
                // Cleared before stopping, so a repeated call finds null and does nothing.
                this.recorder = null;
                // stop() throws when nothing was recorded yet; the recorder is released either way.
                try {
                    recorder.stop();
                } finally {
                    recorder.release();
                }
                File f = new File(outputPath);
                // With no temp file there is nothing to move, and both slots are left untouched.
                if (!f.exists()) {
                    return;
                }
                // slotPath, stalePath and targetPath all name the same file: prevFilePath when
                // preferCurrent is true, otherwise filePath.
                String slotPath = lessonRecorder.preferCurrent ? lessonRecorder.prevFilePath : lessonRecorder.filePath;
                boolean fileExist = (new File(slotPath)).exists();
                String nameCurrentFile = lessonRecorder.filePath;
                String namePrevFile = lessonRecorder.prevFilePath;
                try {
                    if (fileExist) {
                        String stalePath = lessonRecorder.preferCurrent ?
                                namePrevFile : nameCurrentFile;
                        (new File(stalePath)).delete();
                    }
                    String targetPath = !lessonRecorder.preferCurrent ?
                            nameCurrentFile : namePrevFile;
                    f.renameTo(new File(targetPath));
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

}
