package app.lesson;

import android.media.MediaPlayer;

/**
 * Routes natural end-of-file to the completion action, which releases the player before calling
 * back.
 */
public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final n4.a_2 onPlaybackCompleted;

    public PlaybackCompletionListener(PlayCompletedAction playCompleted) {
        onPlaybackCompleted = playCompleted;
    }

    /**
     * Calls the play completed action when playback ends.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        n4.a_2 playCompleted = this.onPlaybackCompleted;
        playCompleted.a();
    }
}
