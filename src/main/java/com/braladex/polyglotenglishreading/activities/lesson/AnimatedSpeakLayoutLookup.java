/*
 * Zero-argument function that finds the animated speak layout under its controller's root view;
 * SpeakButtonController wraps it in a Kotlin lazy, so the lookup runs on first read only.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.view.View;

import com.braladex.polyglotenglishreading.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class AnimatedSpeakLayoutLookup extends Lambda<View> implements Function0<View> {
    public final SpeakButtonController controller;

    public AnimatedSpeakLayoutLookup(SpeakButtonController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public final View invoke() {
        return controller.rootView.findViewById(R.id.animatedSpeakLayout);
    }
}
