package app.lesson;

/**
 * Releases the shared player, then runs the caller's callback; it is used both at file end and at
 * the end position.
 */
public final class PlayCompletedAction extends o4.i_2 implements n4.a_2 {

    public final n4.a_2<e4.i_2> callback;

    public PlayCompletedAction(n4.a_2<e4.i_2> callback) {
        super(0);
        this.callback = callback;
    }

    @Override
    public final Object a() {
        AudioPlayer.stopPlayer();
        n4.a_2<e4.i_2> callback = this.callback;
        callback.a();
        return e4.i_2.a;
    }
}
