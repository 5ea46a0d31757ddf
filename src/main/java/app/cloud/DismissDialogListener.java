package app.cloud;

import android.content.DialogInterface;

// Negative button of the delete-account dialog; does nothing itself.
public final class DismissDialogListener
implements DialogInterface.OnClickListener {
    /**
     * Nothing to do; the dialog closes on a button tap by itself.
     */
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {

    }
}
