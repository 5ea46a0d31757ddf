/*
 * Adapts the MediaPlayer completion event to the PlayCompletedAction given at construction, so
 * reaching the end of the file releases the shared player and then runs the finish callback.
 */
package app.lesson;

import android.media.MediaPlayer;

public final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    public final kotlin.jvm.functions.Function0 onPlaybackCompleted;

    public PlaybackCompletionListener(PlayCompletedAction playCompleted) {
        onPlaybackCompleted = playCompleted;
    }

    /**
     * Calls the play completed action when playback ends.
     */
    @Override
    public final void onCompletion(MediaPlayer mp) {
        kotlin.jvm.functions.Function0 playCompleted = this.onPlaybackCompleted;
        playCompleted.invoke();
    }
}
