package com.braladex.polyglotenglishreading.activities.lesson;

import com.braladex.polyglotenglishreading.R;
import o4.Lambda;
import n4.Function0;
import t1.ThemeUtils;

/**
 * Lazy supplier reading the lesson button colour from the current theme of the root view's
 * context.
 */
public final class ThemeButtonColorLookup extends Lambda implements Function0<Integer> {
    public final SpeakButtonController controller;

    public ThemeButtonColorLookup(SpeakButtonController controller) {
        super(0);
        this.controller = controller;
    }

    @Override
    public final Integer invoke() {
        return ThemeUtils.getThemeColor(
                controller.rootView.getContext(),
                R.attr.theme_lesson_button_color
        );
    }
}
