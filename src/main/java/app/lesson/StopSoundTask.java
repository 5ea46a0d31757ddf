package app.lesson;

/**
 * Runnable для остановки аудио плеера.
 */
public final class StopSoundTask implements Runnable {

    @Override
    public final void run() {
        AudioPlayer.stopPlayer();
    }
}
