// Stand-in for Google Sign-In's GoogleSignInResult (status b, account c).
package z1;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public final class b_2 {
    public final Status b;
    public final GoogleSignInAccount c;

    public b_2(GoogleSignInAccount account, Status status) {
        c = account;
        b = status;
    }
}
