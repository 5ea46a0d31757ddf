/*
 * Zero-argument function that returns the controller's auto text view; SpeakButtonController holds
 * it in a lazy that getAutoTextView and updateAnswerView read.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.widget.TextView;

import com.braladex.polyglotenglishreading.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AutoTextViewLookup extends Lambda<TextView> implements Function0<TextView> {
    public final SpeakButtonController controller;

    public AutoTextViewLookup(SpeakButtonController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public final TextView invoke() {
        // Casting a null findViewById result yields null rather than an exception.
        return (TextView) controller.rootView.findViewById(R.id.autoTextView);
    }
}
