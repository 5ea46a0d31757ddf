/*
 * Finds the microphone image view under the controller's root view; SpeakButtonController reads it
 * once through a lazy to set the tinted icon.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.widget.ImageView;

import com.braladex.polyglotenglishreading.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class SpeakImageViewLookup extends Lambda<ImageView> implements Function0<ImageView> {
    public final SpeakButtonController controller;

    public SpeakImageViewLookup(SpeakButtonController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public final ImageView invoke() {
        return (ImageView) controller.rootView.findViewById(R.id.speakImageView);
    }
}
