package com.braladex.polyglotenglishreading.activities.lesson;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braladex.polyglotenglishreading.R;
import c0.Lerp;
import e4.LazyValue;
import k2.BillingLogger;
import l1.ActionClickListener;
import o4.Intrinsics;
import q.AnswerModeMapper;
import q1.DrawableUtils;

/**
 * Controls speak button.
 */
public final class SpeakButtonController {

  public final View rootView;
  /**
   * Answer mode starts at 4; setAnswerMode only redraws when the value actually changes.
   */
  public int _answerMode = 4;
  public boolean _active = false;
  public final SpeakListener listener;
  public final LazyValue animatedSpeakLayout$delegate;
  public final LazyValue autoTextView$delegate;

  public SpeakButtonController(View rootView, final LessonActivity listener) {
    // The check reports the parameter as "buttonDelegate" although it is named listener here.
    Intrinsics.checkNotNullParameter(listener, "buttonDelegate");
    this.rootView = rootView;
    this.listener = listener;
    LazyValue speakImageView$delegate;
    final LazyValue speakButtonLayout$delegate;
    speakImageView$delegate = BillingLogger.lazy(new SpeakImageViewLookup(this));
    speakButtonLayout$delegate = BillingLogger.lazy(new SpeakButtonLayoutLookup(this));
    animatedSpeakLayout$delegate = BillingLogger.lazy(new AnimatedSpeakLayoutLookup(this));
    autoTextView$delegate = BillingLogger.lazy(new AutoTextViewLookup(this));
    // The theme colour is resolved once and reused to tint the background, the animated ring and
    // the microphone icon.
    LazyValue colorWhite$delegate = BillingLogger.lazy(new ThemeButtonColorLookup(this));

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
        .setOnClickListener(new ActionClickListener(3, this));
    // Applies the initial answer mode so the auto text view's visibility matches _answerMode
    // before any setter call.
    this.updateAnswerView();
  }

  public final TextView getAutoTextView() {
    return (TextView)autoTextView$delegate.getValue();
  }

  /**
   * The value is validated first, so an invalid mode throws before any state or view changes.
   */
  public final void setAnswerMode(int value) {
    Lerp.assertValidAnswerMode(value, "answerMode");
    if(_answerMode != value) {
      _answerMode = value;
      this.updateAnswerView();
    }

  }

  public final void updateAnswerView() {
    // The answer mode is mapped to a display state: 1 shows the text plainly, 2 shows it struck
    // through, anything else hides it.
    switch(AnswerModeMapper.toState(_answerMode)) {
      case 1:
        // Clears bit 16, the strike-through paint flag, while keeping all other flags.
        this.getAutoTextView().setPaintFlags(this.getAutoTextView().getPaintFlags() & -17);
        this.getAutoTextView().setVisibility(0);
        break;
      case 2:
        // Sets bit 16 so the text is drawn struck through.
        this.getAutoTextView().setPaintFlags(this.getAutoTextView().getPaintFlags() | 16);
        this.getAutoTextView().setVisibility(0);
        break;
      default:
        // Visibility 8 is GONE, so the hidden text also takes no layout space.
        this.getAutoTextView().setVisibility(8);
    }
  }

  public interface SpeakListener {
    public void onSpeak();
  }
}
