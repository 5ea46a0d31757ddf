// Stand-in for Google Sign-In's GoogleSignInClient. No Google account service runs here: silent
// sign-in answers "sign-in required" (status 4); the sign-in intent's result carries whatever
// account the answering side put into the result Intent (read back by the caller from its extras);
// sign-out completes.
package z1;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Status;

import com.google.android.gms.tasks.Task;

public final class a_2 {
    public a_2(Activity activity, GoogleSignInOptions options) {
    }

    /** The interactive sign-in screen's Intent. */
    public final Intent c() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    /** Sign-out: completed at once. */
    public final Task d() {
        return Task.completed(null, null);
    }

    /** Silent sign-in: no signed-in account is known, so it fails with "sign-in required". */
    public final Task e() {
        return Task.completed(null, new c2.b_2(new Status(4)));
    }
}
