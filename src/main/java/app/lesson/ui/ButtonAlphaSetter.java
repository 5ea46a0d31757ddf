/*
 * Kotlin two-argument function that dims or restores a view according to a Boolean, taking both
 * alpha levels from the lesson activity.
 */
package app.lesson.ui;

import android.view.View;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ButtonAlphaSetter extends Lambda implements Function2 {
    public final LessonActivity activity;

    public ButtonAlphaSetter(LessonActivity lessonActivity) {
        // The argument 2 is the function's arity, as Lambda requires.
        super(2);
        this.activity = lessonActivity;
    }

    @Override
    public final Object invoke(Object viewObj, Object enabledObj) {
        View view = (View) viewObj;
        boolean enabled = ((Boolean) enabledObj).booleanValue();
        float alpha = enabled ? this.activity.FULL_ALPHA : this.activity.DIMMED_ALPHA;
        view.setAlpha(alpha);
        return Unit.INSTANCE;
    }
}
