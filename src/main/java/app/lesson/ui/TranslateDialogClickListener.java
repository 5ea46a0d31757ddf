/*
 * Click handler in the lesson menu that closes the menu and shows the current word in English,
 * with its translation, in a simple dialog.
 */
package app.lesson.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.braladex.polyglotenglishreading.R;
import com.braladex.polyglotenglishreading.activities.lesson.LessonButtonsPanel;

import app.lesson.LessonData;

public final class TranslateDialogClickListener implements View.OnClickListener {
    public final LessonButtonsPanel lessonBinding;
    public final View anchorView;

    public TranslateDialogClickListener(LessonButtonsPanel lessonBinding, View anchorView) {
        this.lessonBinding = lessonBinding;
        this.anchorView = anchorView;
    }

    @Override
    public final void onClick(View view) {
        LessonButtonsPanel panel = this.lessonBinding;
        panel.dialog.dismiss();
        LessonData.WordItem phrase = panel.lessonRecorder.getCurrentWord();
        // With no current word the menu still closes, but no dialog is shown.
        if (phrase != null) {
            Context context;
            AlertDialog.Builder builder = new AlertDialog.Builder(context = panel.activity);
            // A null listener still closes the dialog on OK, because AlertDialog buttons dismiss
            // by default.
            builder.setPositiveButton(context.getString(R.string.ok), null);
            // Inflating with a null root and attachToRoot false leaves the view unattached, so
            // setView can attach it.
            View dialogView = LayoutInflater.from(this.anchorView.getContext()).inflate(R.layout.translate_dialog, null, false);
            ((TextView) dialogView.findViewById(R.id.enTextView)).setText(phrase.english);
            ((TextView) dialogView.findViewById(R.id.translateTextView)).setText(phrase.russian);
            builder.setView(dialogView);
            builder.show();
        }
    }
}
