/*
 * Writes surrounding text and selection bounds into an EditorInfo's extras under fixed string
 * keys; a nested helper sets the initial surrounding text directly on newer platforms.
 */
package app.input;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.inputmethod.EditorInfo;

// Внутренние ключи extras для EditorInfo (соответствуют androidx.core.view.inputmethod.EditorInfoCompat)
@SuppressLint("PrivateConstructorForUtilityClass")
public final class EditorInfoExtras {
    public static void setSurroundingText(
            EditorInfo editorInfo,
            CharSequence surroundingText,
            int selectionHead,
            int selectionTail
    ) {
        // A fresh EditorInfo may have no extras, so a bundle is created before the three entries
        // are written.
        if (editorInfo.extras == null) editorInfo.extras = new Bundle();

        CharSequence value;
        if (surroundingText != null) {
            // The text is copied together with its spans, so later edits to the caller's text do
            // not change what is stored; null text is stored as null.
            value = new SpannableStringBuilder(surroundingText);
        } else {
            value = null;
        }

        editorInfo.extras.putCharSequence(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT",
                value
        );
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD",
                selectionHead
        );
        editorInfo.extras.putInt(
                "androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END",
                selectionTail
        );
    }

    public static final class Api30Helper {
        public static void setInitialSurroundingSubText(EditorInfo editorInfo, CharSequence subText) {
            // Offset 0 states that the given text begins at the start of the editor's content.
            editorInfo.setInitialSurroundingSubText(subText, 0);
        }
    }
}
