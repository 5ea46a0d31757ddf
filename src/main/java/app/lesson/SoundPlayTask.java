/*
 * Plays a recording from a file path at the fixed volume 5, which applyVolume turns into a
 * LoudnessEnhancer boost, and reports the end through onFinishPlaying. Any failure, an unreadable
 * file included, ends in the finish callback instead of an exception.
 */
package app.lesson;

import android.media.MediaPlayer;

import app.util.AppLog;

import java.io.IOException;

public final class SoundPlayTask implements Runnable {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> onFinishPlaying;
    public final String fileName;
    /**
     * Above 1, so applyVolume takes the loudness boost path.
     */
    public final float volume = 5f;

    public SoundPlayTask(String fileName, kotlin.jvm.functions.Function0<kotlin.Unit> onFinishPlaying) {
        this.onFinishPlaying = onFinishPlaying;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        float volume = this.volume;
        kotlin.jvm.functions.Function0<kotlin.Unit> onFinishPlayingSound = this.onFinishPlaying;
        String fileName = this.fileName;

        try {
            // Releases whatever the shared player held before and cancels its pending stop checks.
            AudioPlayer.stopPlayer();
            MediaPlayer ap = new MediaPlayer();

            try {
                ap.setDataSource(fileName);
                ap.prepare();
                ap.start();
            } catch (IOException e) {
                AppLog.logException(e);
                // An unreadable recording is not played: the outer catch calls the finish callback.
                ap.release();
                throw e;
            }
            // The shared reference is set only after preparation succeeds, so a player that failed
            // to load is never stored there.
            AudioPlayer.ap = ap;
            ap.setOnCompletionListener(new ReleasePlayerListener(onFinishPlayingSound));
            AudioPlayer.applyVolume(ap, volume);
            ap.start();
        } catch (Exception e) {
            onFinishPlayingSound.invoke();
        }
    }
}
