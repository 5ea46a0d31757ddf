/*
 * Plays a slice of an app asset file on a fresh shared MediaPlayer, from startPosition up to
 * endPosition in milliseconds, and reports the end through onFinishPlaying. Whichever comes first,
 * natural completion or a stop check reaching endPosition, goes through PlayCompletedAction, whose
 * stopPlayer call also cancels the pending checks.
 */
package app.lesson;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.braladex.polyglotenglishreading.Program;

public final class PlayFileTask implements Runnable {

    public final String fileName;
    public final float volume;
    public final int startPosition;
    public final int endPosition;
    public final kotlin.jvm.functions.Function0<kotlin.Unit> onFinishPlaying;

    public PlayFileTask(float volume, int startPosition, int endPosition, String fileName, kotlin.jvm.functions.Function0<kotlin.Unit> onFinishPlaying) {
        this.volume = volume;
        this.startPosition = startPosition;
        this.endPosition = endPosition;
        this.fileName = fileName;
        this.onFinishPlaying = onFinishPlaying;
    }

    @Override
    public final void run() {
        float volume = this.volume;
        String fileName = this.fileName;
        int startPosition = this.startPosition;
        int endPosition = this.endPosition;
        kotlin.jvm.functions.Function0<kotlin.Unit> onFinishPlayingSound = this.onFinishPlaying;

        MediaPlayer ap = null;
        try {
            // Releases the previous player and its pending stop checks before the new one is
            // created.
            AudioPlayer.stopPlayer();

            ap = new MediaPlayer();
            // Stored before preparation, so a later stopPlayer releases this player even when
            // setup below fails.
            AudioPlayer.ap = ap;
            PlayCompletedAction playCompleted = new PlayCompletedAction(onFinishPlayingSound);
            ap.setOnCompletionListener(new PlaybackCompletionListener(playCompleted));

            Context ctx = Program.Companion.getInst();
            // The descriptor is closed once the data source has been set, or has failed.
            try (AssetFileDescriptor afd = ctx.getApplicationContext().getAssets().openFd(fileName)) {
                ap.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            }
            ap.prepare();

            AudioPlayer.applyVolume(ap, volume);
            if (startPosition > 0) {
                ap.seekTo(startPosition);
            }
            // Integer.MAX_VALUE means play to the end; otherwise the first check comes after the
            // slice length, so start 2000 and end 5000 give a check at 3000 ms, and playAt keeps
            // rechecking until the player reaches 5000.
            if (endPosition < Integer.MAX_VALUE)
                AudioPlayer.delayHandler
                        .postDelayed(new PlaybackStopTask(endPosition, ap, playCompleted), endPosition - startPosition);

            ap.start();
        } catch (Exception e) {
            // On any setup failure the callback is called directly, not through
            // PlayCompletedAction.
            onFinishPlayingSound.invoke();
        }
    }
}
