/*
 * Packages one deferred call as a Runnable that can be posted to a handler or executor. The mode
 * fixed at construction decides what the stored receiver is cast to in run: a profile writer whose
 * diagnostics get the result, a diagnostics callback, or a media player handed to
 * AudioPlayer.playAt with the position and completion function. All fields are final, so each task
 * carries exactly one call.
 */
package app.media;

import android.media.MediaPlayer;

import androidx.profileinstaller.DeviceProfileWriter;
import androidx.profileinstaller.ProfileInstaller;

import java.io.Serializable;

import app.lesson.AudioPlayer;
import app.lesson.PlayCompletedAction;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class DispatchTask implements Runnable {
    // 0: profile writer result, 1: diagnostics callback result, otherwise: audio playback
    public final int mode;
    public final Object receiver;
    public final int position;
    public final Object callback;

    /**
     * Mode 2 falls to the default branch, so run calls AudioPlayer.playAt with this position,
     * player and completion action.
     */
    public DispatchTask(int position, MediaPlayer player, PlayCompletedAction playCompleted) {
        this.mode = 2;
        this.position = position;
        this.receiver = player;
        this.callback = playCompleted;
    }

    /**
     * For modes 0 and 1 the position is passed as the result code and the callback as the result
     * data to onResultReceived.
     */
    public DispatchTask(int position, int mode, Object receiver, Serializable callback) {
        this.mode = mode;
        this.receiver = receiver;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (this.mode) {

            case 0:
                ((DeviceProfileWriter) this.receiver).mDiagnostics.onResultReceived(this.position, this.callback);
                break;
            case 1:
                ((ProfileInstaller.DiagnosticsCallback) this.receiver).onResultReceived(this.position, this.callback);
                break;
            default:
                MediaPlayer player = (MediaPlayer) this.receiver;
                // This cast throws ClassCastException unless the callback given to the constructor
                // implements Function0.
                Function0 playCompleted = (Function0) this.callback;
                MediaPlayer sharedPlayer = AudioPlayer.ap;
                Intrinsics.checkNotNullParameter(player, "$ap");
                Intrinsics.checkNotNullParameter(playCompleted, "$playCompleted");
                AudioPlayer.playAt(this.position, player, playCompleted);
        }
    }
}
