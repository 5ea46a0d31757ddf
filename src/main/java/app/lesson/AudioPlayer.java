/*
 * Holds the one shared MediaPlayer and its loudness effect for the playback tasks, which call
 * stopPlayer before building a new player and applyVolume after preparing it. Playback that must
 * end at a set position is watched by PlaybackStopTask runs on delayHandler, and stopPlayer
 * cancels every pending run as it releases the player.
 */
package app.lesson;

import android.media.MediaPlayer;
import android.media.audiofx.LoudnessEnhancer;
import android.os.Handler;
import android.os.Looper;

import app.util.AppLog;

/**
 * Для проигрывания аудио фрагментов используем аудио плеер.
 */
public final class AudioPlayer {
    public static MediaPlayer ap;
    /** The loudness boost of the current player; released with it in stopPlayer. */
    public static LoudnessEnhancer enhancer;
    public final static Handler mainHandler = new Handler(Looper.getMainLooper());
    public final static Handler delayHandler = new Handler(Looper.getMainLooper());


    public static void playAt(int position, MediaPlayer ap, kotlin.jvm.functions.Function0<kotlin.Unit> playCompleted) {
        try {
            // The delay is rechecked rather than trusted: for a target of 5000 ms with the player
            // at 3800 ms, a new check is posted 1200 ms later, and only a check at or past the
            // target invokes playCompleted.
            int delay = position - ap.getCurrentPosition();
            if (delay > 0)
                delayHandler.postDelayed(new PlaybackStopTask(position, ap, playCompleted), delay);
            else {
                playCompleted.invoke();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    public static void stopPlayer() {
        // Removing every pending callback keeps a stop check for the old player from firing
        // against the next one.
        delayHandler.removeCallbacksAndMessages(null);
        if (enhancer != null) {
            enhancer.release();
            enhancer = null;
        }
        if (ap != null)
            try {
                ap.release();
            } finally {
                // ap is cleared even when release throws, so the next call does not release it
                // again.
                ap = null;
            }
    }


    public static void applyVolume(MediaPlayer ap, float volume) {
        // Volumes up to 1 use the player's own channel volume; only louder values attach a
        // LoudnessEnhancer to its audio session.
        if (volume > 1) {
            // Gain in millibels is 2000 * log10(volume); the default 5 gives about 1398.
            int amp = (int) Math.round(Math.log10(volume) * 2000);
            LoudnessEnhancer loudnessEnhancer = new LoudnessEnhancer(ap.getAudioSessionId());
            enhancer = loudnessEnhancer;
            loudnessEnhancer.setTargetGain(amp);
            loudnessEnhancer.setEnabled(true);
        } else
            ap.setVolume(volume, volume);
    }
}
