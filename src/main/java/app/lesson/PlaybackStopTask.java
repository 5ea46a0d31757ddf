/*
 * One stop check on AudioPlayer.delayHandler: each run hands its target position, player and
 * callback to AudioPlayer.playAt, which either posts a fresh task for the time still left or
 * invokes the callback. Since every check goes through delayHandler, stopPlayer cancels any not
 * yet run.
 */
package app.lesson;

import android.media.MediaPlayer;

public final class PlaybackStopTask implements Runnable {

    public final int position;
    public final MediaPlayer player;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onPlaybackCompleted;

    public PlaybackStopTask(int position, MediaPlayer player, kotlin.jvm.functions.Function0<kotlin.Unit> onPlaybackCompleted) {
        this.position = position;
        this.player = player;
        this.onPlaybackCompleted = onPlaybackCompleted;
    }

    @Override
    public final void run() {
        MediaPlayer ap = this.player;
        kotlin.jvm.functions.Function0<kotlin.Unit> playCompleted = this.onPlaybackCompleted;

        AudioPlayer.playAt(this.position, ap, playCompleted);
    }
}
