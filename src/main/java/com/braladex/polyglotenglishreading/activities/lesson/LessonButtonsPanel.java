/*
 * Wires the lesson's four icon buttons (translate, transcription, help, settings) inside a given
 * root view. The constructor tints each button's image white with its own drawable, then resolves
 * the four clickable containers through lazy lookups and gives each a click listener built with
 * this panel; the translate listener also gets the root view. All wiring happens in the
 * constructor, so the root view must already hold these ids when the panel is created.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.braladex.polyglotenglishreading.R;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.listeners.ViewClickListener;
import app.lesson.ui.LessonClickListener;
import app.lesson.ui.LessonMenuClickListener;
import app.lesson.ui.TranslateDialogClickListener;
import app.lesson.LessonRecorder;
import kotlin.jvm.internal.Intrinsics;
import app.graphics.DrawableUtils;

public final class LessonButtonsPanel {
    public interface ButtonDelegate {
        void onActionRequested();
    }

    public final AppCompatActivity activity;
    public final ButtonDelegate buttonDelegate;
    public final LessonRecorder lessonRecorder;
    /**
     * The buttons sit inline in the lesson layout, so this menu dialog is never shown; the click
     * handlers dismiss it before they act, which is then a no-op.
     */
    public final Dialog dialog;

    public LessonButtonsPanel(
            AppCompatActivity activity,
            View rootView,
            ButtonDelegate buttonDelegate,
            LessonRecorder lessonRecorder
    ) {
        // Activity and delegate are required; rootView and lessonRecorder are not checked here,
        // though rootView is dereferenced below.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(buttonDelegate, "buttonDelegate");
        this.activity = activity;
        this.buttonDelegate = buttonDelegate;
        this.lessonRecorder = lessonRecorder;
        this.dialog = new Dialog(activity);

        // Creating the lazies does no lookup; each findViewById runs at the getValue calls below.
        Lazy<View> translateView = LazyKt.lazy(new TranslateViewLookup(rootView));
        Lazy<View> transcriptionView = LazyKt.lazy(new TranscriptionViewLookup(rootView));
        Lazy<View> helpView = LazyKt.lazy(new HelpViewLookup(rootView));
        Lazy<View> settingsView = LazyKt.lazy(new SettingsViewLookup(rootView));

        ((ImageView) rootView.findViewById(R.id.translateImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.en_ru, Color.WHITE));
        ((ImageView) rootView.findViewById(R.id.transcriptionImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.transcription, Color.WHITE));
        ((ImageView) rootView.findViewById(R.id.helpImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.outline_import_contacts_24, Color.WHITE));
        ((ImageView) rootView.findViewById(R.id.settingsImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.ic_baseline_settings_24, Color.WHITE));

        // Reading each lazy here forces its lookup; a missing id yields null, and this
        // setOnClickListener call then throws NullPointerException.
        translateView.getValue().setOnClickListener(new TranslateDialogClickListener(this, rootView));
        transcriptionView.getValue().setOnClickListener(new ViewClickListener(2, this));
        helpView.getValue().setOnClickListener(new LessonClickListener(1, this));
        settingsView.getValue().setOnClickListener(new LessonMenuClickListener(1, this));
    }
}
