package app.cloud;

public final class SignOutCallback
implements u2.b_2<Void> {
    public final CloudSyncActivity activity;

    public SignOutCallback(
            final CloudSyncActivity act
    ) { super(); activity = act; }


    @Override
    public final void a(
            final u2.j_2 task
    ) {
        // Dropping the client makes the next onStart with sync on build a new one.
        activity.signInClient = null;
    }
}
