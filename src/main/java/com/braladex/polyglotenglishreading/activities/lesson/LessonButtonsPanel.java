package com.braladex.polyglotenglishreading.activities.lesson;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.braladex.polyglotenglishreading.R;
import e.BaseActivity;
import e4.LazyValue;
import k2.BillingLogger;
import l1.ActionClickListener;
import app.lesson.ui.LessonClickListener;
import app.lesson.ui.LessonMenuClickListener;
import app.lesson.ui.TranslateDialogClickListener;
import app.lesson.LessonRecorder;
import o4.Intrinsics;
import q1.DrawableUtils;

/**
 * Wires the translate, transcription, help and settings buttons of the lesson screen to their
 * click handlers and tints their icons white.
 */
public final class LessonButtonsPanel {
    public interface ButtonDelegate {
        void onActionRequested();
    }

    public final BaseActivity activity;
    public final ButtonDelegate buttonDelegate;
    public final LessonRecorder secondaryAction;

    public LessonButtonsPanel(
            BaseActivity activity,
            View rootView,
            ButtonDelegate buttonDelegate,
            LessonRecorder secondaryAction
    ) {
        // Activity and delegate are required; rootView and secondaryAction are not checked here,
        // though rootView is dereferenced below.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(buttonDelegate, "buttonDelegate");
        this.activity = activity;
        this.buttonDelegate = buttonDelegate;
        this.secondaryAction = secondaryAction;

        // Each button view is found through a lazy lookup; the first getValue call performs
        // findViewById on rootView.
        LazyValue<View> translateView = BillingLogger.lazy(new TranslateViewLookup(rootView));
        LazyValue<View> transcriptionView = BillingLogger.lazy(new TranscriptionViewLookup(rootView));
        LazyValue<View> helpView = BillingLogger.lazy(new HelpViewLookup(rootView));
        LazyValue<View> settingsView = BillingLogger.lazy(new SettingsViewLookup(rootView));

        ((ImageView) rootView.findViewById(R.id.translateImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.en_ru, Color.WHITE));
        ((ImageView) rootView.findViewById(R.id.transcriptionImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.transcription, Color.WHITE));
        ((ImageView) rootView.findViewById(R.id.helpImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.outline_import_contacts_24, Color.WHITE));
        ((ImageView) rootView.findViewById(R.id.settingsImageView))
                .setImageDrawable(DrawableUtils.getTintedDrawable(activity, R.drawable.ic_baseline_settings_24, Color.WHITE));

        // Reading every lazy value here forces all four lookups during construction, so a missing
        // view id fails now rather than on first click.
        translateView.getValue().setOnClickListener(new TranslateDialogClickListener(this, rootView));
        transcriptionView.getValue().setOnClickListener(new ActionClickListener(2, this));
        helpView.getValue().setOnClickListener(new LessonClickListener(1, this));
        settingsView.getValue().setOnClickListener(new LessonMenuClickListener(1, this));
    }
}
