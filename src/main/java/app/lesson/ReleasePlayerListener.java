/*
 * Completion listener for SoundPlayTask's player: when playback ends it releases the player that
 * finished and then invokes the finish callback, without going through AudioPlayer.stopPlayer.
 */
package app.lesson;

import android.media.MediaPlayer;

/**
 * Listener used to release resources and notify finish playing
 */
public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

    public final kotlin.jvm.functions.Function0 onFinishPlaying;

    public ReleasePlayerListener(kotlin.jvm.functions.Function0 onFinishPlaying) {
        this.onFinishPlaying = onFinishPlaying;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        kotlin.jvm.functions.Function0 onFinishPlayingSound = this.onFinishPlaying;

        mp.release();
        onFinishPlayingSound.invoke();
    }
}
