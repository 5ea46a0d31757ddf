package app.textfield;

import android.widget.EditText;

/**
 * Stands in for Material's password-toggle end-icon delegate (package-private in the real library):
 * app/listeners/ViewClickListener reads its edit text and asks it to refresh the icon state.
 */
public abstract class PasswordToggleEndIconDelegate {
    public EditText editText;

    public abstract void refreshIconState();
}
