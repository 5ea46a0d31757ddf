/*
 * Dialog click listener that closes the given Main activity through Main.closeActivity, whichever
 * button was pressed.
 */
package app.listeners;

import android.content.DialogInterface;

import com.braladex.polyglotenglishreading.activities.Main;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final Main activity;

    public ConfirmClickListener(final Main activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        Main.closeActivity(activity);
    }
}
