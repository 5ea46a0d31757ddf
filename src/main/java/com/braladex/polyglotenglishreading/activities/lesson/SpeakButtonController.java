/*
 * Sets up the lesson's speak button under a root view: tints its circle backgrounds and microphone
 * icon with the theme's lesson button colour, sends clicks to a ViewClickListener, and shows,
 * strikes through or hides the auto text view by answerMode. Views are found through lazies built
 * from the lookup classes; the constructor forces most of them, and updateAnswerView resolves the
 * auto text view on its first run.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braladex.polyglotenglishreading.R;
import mathutil.Lerp;
import kotlin.Lazy;
import kotlin.LazyKt;
import app.listeners.ViewClickListener;
import kotlin.jvm.internal.Intrinsics;
import enums.EnumUtils;
import app.graphics.DrawableUtils;

/**
 * Controls speak button.
 */
public final class SpeakButtonController {

  public final View rootView;
  /**
   * Raw writes to this field skip both the validation and the view refresh; setAnswerMode does
   * both.
   */
  public int answerMode = 4;
  public boolean active = false;
  public final SpeakListener listener;
  public final Lazy animatedSpeakLayout$delegate;
  public final Lazy autoTextView$delegate;

  public SpeakButtonController(View rootView, final LessonActivity listener) {
    Intrinsics.checkNotNullParameter(listener, "buttonDelegate");
    this.rootView = rootView;
    this.listener = listener;
    Lazy speakImageView$delegate;
    final Lazy speakButtonLayout$delegate;
    // The lookups read rootView when first evaluated, so rootView must be assigned above before
    // any getValue.
    speakImageView$delegate = LazyKt.lazy(new SpeakImageViewLookup(this));
    speakButtonLayout$delegate = LazyKt.lazy(new SpeakButtonLayoutLookup(this));
    animatedSpeakLayout$delegate = LazyKt.lazy(new AnimatedSpeakLayoutLookup(this));
    autoTextView$delegate = LazyKt.lazy(new AutoTextViewLookup(this));
    // Evaluated at the first tint below and cached, so all three tints share one theme lookup.
    Lazy colorWhite$delegate = LazyKt.lazy(new ThemeButtonColorLookup(this));

    rootView.findViewById(R.id.speakButtonLayout)
        .setBackground(DrawableUtils.getTintedDrawable(
            rootView.getContext(),
            R.drawable.ic_baseline_circle_2_back,
            (Integer)colorWhite$delegate.getValue()));
    ((View)animatedSpeakLayout$delegate.getValue())
        .setBackground(DrawableUtils.getTintedDrawable(
            rootView.getContext(),
            R.drawable.ic_baseline_circle_2,
            (Integer)colorWhite$delegate.getValue()));
    ((ImageView)speakImageView$delegate.getValue())
        .setImageDrawable(DrawableUtils.getTintedDrawable(
            rootView.getContext(),
            R.drawable.ic_baseline_mic_none_24,
            (Integer)colorWhite$delegate.getValue()));
    ((View)speakButtonLayout$delegate.getValue())
        .setOnClickListener(new ViewClickListener(3, this));
    // Applies the initial answer mode so the auto text view's visibility matches answerMode
    // before any setter call.
    this.updateAnswerView();
  }

  public final TextView getAutoTextView() {
    return (TextView)autoTextView$delegate.getValue();
  }

  public final void setAnswerMode(int value) {
    Lerp.assertValidAnswerMode(value, "answerMode");
    // An equal value returns without touching the view.
    if(answerMode != value) {
      answerMode = value;
      this.updateAnswerView();
    }

  }

  public final void updateAnswerView() {
    // Case 1 must clear the strike-through flag because the view keeps it from an earlier case 2;
    // the default branch leaves paint flags as they were.
    switch(EnumUtils.ordinal(answerMode)) {
      case 1:
        // Clears the strike-through paint flag while keeping all other flags.
        this.getAutoTextView().setPaintFlags(this.getAutoTextView().getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        this.getAutoTextView().setVisibility(View.VISIBLE);
        break;
      case 2:
        // Sets the strike-through paint flag so the text is drawn struck through.
        this.getAutoTextView().setPaintFlags(this.getAutoTextView().getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        this.getAutoTextView().setVisibility(View.VISIBLE);
        break;
      default:
        // GONE, so the hidden text also takes no layout space.
        this.getAutoTextView().setVisibility(View.GONE);
    }
  }

  public interface SpeakListener {
    public void onSpeak();
  }
}
