package z3;

import android.widget.EditText;

/**
 * Stands in for Material's password-toggle end-icon delegate (package-private in the real library):
 * app/listeners/ViewClickListener reads its edit text and asks it to refresh the icon state.
 */
public abstract class v_2 {
    public EditText f;

    public abstract void q();
}
