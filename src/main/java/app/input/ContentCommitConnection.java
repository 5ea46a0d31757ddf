/*
 * Wraps an input connection so that content an input method commits, such as an image from a
 * keyboard, is first offered to a view as a receive-content payload. The view is the target of the
 * ResultCallbackTask given at construction, so that target must be a View. commitContent may first
 * obtain read permission for the content URI. It then packs the content, its link URI and its
 * extras into a ClipData-based payload and hands it to InputContentCompat. The wrapped connection
 * gets the call only when permission fails or the payload is not fully consumed.
 */
package app.input;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.core.view.inputmethod.InputContentInfoCompat;

import app.view.ContentInfoCompat;
import app.view.InputContentCompat;

public final class ContentCommitConnection extends InputConnectionWrapper {
    public final InputCommitCallback host;

    public ContentCommitConnection(InputConnection inputConnection, ResultCallbackTask inputCommitCallback) {
        // Passing false makes the wrapper immutable, so its target connection cannot be replaced
        // later through setTarget.
        super(inputConnection, false);
        this.host = inputCommitCallback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        InputContentInfoCompat holderThen;
        holderThen = InputContentInfoCompat.wrap(inputContentInfo);
        View view;
        view = (View) ((ResultCallbackTask) this.host).target;

        boolean handled = false;
        boolean permissionFailed = false;
        Bundle extras = opts;
        // Bit 1 of flags asks for read permission on the content URI before the view reads it; if
        // the request throws, no payload is built and the call goes to the wrapped connection.
        if ((flags & 1) != 0) {
            try {
                holderThen.requestPermission();
            } catch (Exception err) {
                Log.w(
                        "InputConnectionCompat",
                        "Can't insert content from IME; requestPermission() failed",
                        err
                );
                permissionFailed = true;
            }
            if (!permissionFailed) {
                InputContentInfo rawInfo = (InputContentInfo) holderThen.unwrap();
                // The caller's bundle is copied rather than changed, and the unwrapped
                // InputContentInfo is added under a fixed key so the receiver can reach it.
                Bundle extrasCopy = extras == null ? new Bundle() : new Bundle(extras);
                extrasCopy.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", rawInfo);
                extras = extrasCopy;
            }
        }
        if (!permissionFailed) {
            ClipData clip = new ClipData(
                    holderThen.getDescription(),
                    new ClipData.Item(holderThen.getContentUri())
            );
            ContentInfoCompat.BuilderCompat builder = Build.VERSION.SDK_INT >= 31
                    ? new ContentInfoCompat.BuilderCompat31Impl(clip, 2)
                    : new ContentInfoCompat.BuilderCompatImpl(clip, 2);

            builder.setLinkUri(holderThen.getLinkUri());
            builder.setExtras(extras);

            // A null return from performReceiveContent is taken to mean the view consumed the
            // whole payload; any other return falls through to super.commitContent.
            handled = InputContentCompat.performReceiveContent(view, builder.build()) == null;
        }

        return handled ? true : super.commitContent(inputContentInfo, flags, opts);
    }
}
