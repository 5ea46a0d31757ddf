/*
 * Finds the speak button layout under the controller's root view; SpeakButtonController reads it
 * through a lazy in its constructor to attach the click listener.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.view.View;

import com.braladex.polyglotenglishreading.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class SpeakButtonLayoutLookup extends Lambda<View> implements Function0<View> {
    public final SpeakButtonController controller;

    public SpeakButtonLayoutLookup(SpeakButtonController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public final View invoke() {
        return controller.rootView.findViewById(R.id.speakButtonLayout);
    }
}
