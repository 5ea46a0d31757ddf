/*
 * Writes to android.util.Log under one tag and builds AlertDialogs whose buttons run optional
 * Runnables through RunClickListener. showMessage and its variants pick a dialog for an Activity
 * and a long toast for any other context; showError and showInfo go straight to showDialog. The
 * dialog methods do nothing for an activity that is finishing.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.braladex.polyglotenglishreading.R;

/**
 * Logging, and the message and confirm dialogs. The dialogs cannot be cancelled, so the callback
 * of the chosen button always runs.
 */
public final class AppLog {
    public static final String TAG = "AppLog";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static void logError(String message) {
        Log.e(TAG, message);
    }

    public static void logError(Throwable error) {
        // String.valueOf logs a null message as the text "null" rather than passing null as the
        // message.
        Log.e(TAG, String.valueOf(error.getMessage()), error);
    }

    public static void logException(Throwable error) {
        Log.e(TAG, "exception", error);
    }

    /** Message with OK; onOk (may be null) runs when OK is pressed. */
    public static void showDialog(Activity activity, String title, String message, Runnable onOk) {
        // On a finishing activity no dialog is shown, so onOk never runs.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.ok, new RunClickListener(onOk)).show();
    }

    /** Yes/No question; onYes or onNo runs with the answer. */
    public static void showConfirm(Activity activity, String title, String message, Runnable onYes, Runnable onNo) {
        // As in showDialog: when skipped, neither onYes nor onNo runs.
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(android.R.string.yes, new RunClickListener(onYes))
                .setNegativeButton(android.R.string.no, new RunClickListener(onNo)).show();
    }

    /** Dialog when the context is a running activity, otherwise (application context) a toast. */
    public static void showMessage(Context context, String title, String message) {
        // In the toast branch the title is dropped and only the message is shown.
        if (context instanceof Activity) {
            showDialog((Activity) context, title, message, null);
        } else {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void showMessage(Context context, String message) {
        showMessage(context, null, message);
    }

    public static void showErrorDialog(Context context, String title, String message) {
        showMessage(context, title, message);
    }

    public static void showError(Activity activity, String message) {
        showDialog(activity, activity.getString(R.string.error), message, null);
    }

    public static void showInfo(Activity activity, String message) {
        showDialog(activity, null, message, null);
    }

    public static final class RunClickListener implements DialogInterface.OnClickListener {
        public final Runnable action;

        public RunClickListener(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The dialog is dismissed before the action runs, so the action may open another
            // dialog.
            dialog.dismiss();
            if (this.action != null) {
                this.action.run();
            }
        }
    }
}
