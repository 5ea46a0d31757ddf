/*
 * Wraps a finish callback so the shared player is released and its pending stop checks cancelled
 * before the callback runs; PlayFileTask gives it to both its completion listener and its stop
 * task.
 */
package app.lesson;

public final class PlayCompletedAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final kotlin.jvm.functions.Function0<kotlin.Unit> callback;

    public PlayCompletedAction(kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        AudioPlayer.stopPlayer();
        kotlin.jvm.functions.Function0<kotlin.Unit> callback = this.callback;
        callback.invoke();
        return kotlin.Unit.INSTANCE;
    }
}
