/*
 * Resolves the theme_lesson_button_color attribute from the root view's context through
 * ThemeUtils; SpeakButtonController caches it in a lazy and tints three drawables with it.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import com.braladex.polyglotenglishreading.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;
import app.util.ThemeUtils;

public final class ThemeButtonColorLookup extends Lambda<Integer> implements Function0<Integer> {
    public final SpeakButtonController controller;

    public ThemeButtonColorLookup(SpeakButtonController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public final Integer invoke() {
        // Boxed as Integer because Function0 returns an object.
        return ThemeUtils.getThemeColor(
                controller.rootView.getContext(),
                R.attr.theme_lesson_button_color
        );
    }
}
