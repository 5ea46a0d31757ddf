package app.lesson;

import android.media.MediaPlayer;

/**
 * Listener used to release resources and notify finish playing
 */
public final class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {

    public final n4.a_2 onFinishPlaying;

    public ReleasePlayerListener(n4.a_2 onFinishPlaying) {
        this.onFinishPlaying = onFinishPlaying;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        n4.a_2 onFinishPlayingSound = this.onFinishPlaying;

        // The static AudioPlayer.ap is not cleared here and still refers to the released player.
        mp.release();
        onFinishPlayingSound.a();
    }
}
