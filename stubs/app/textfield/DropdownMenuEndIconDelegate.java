package app.textfield;

/**
 * Stands in for Material's DropdownMenuEndIconDelegate (package-private in the real library), a
 * text-field end-icon delegate that app/listeners/ViewClickListener casts its target to; only its
 * click action, which shows or hides the drop-down, is called.
 */
public interface DropdownMenuEndIconDelegate {
    void showHideDropdown();
}
