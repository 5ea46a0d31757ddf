/*
 * Kotlin no-argument function that calls the lesson activity's onConfirmed; LessonClickListener
 * passes it to showConfirmation.
 */
package app.lesson.ui;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConfirmCallback extends Lambda implements Function0 {
    public final LessonActivity activity;

    public ConfirmCallback(LessonActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        this.activity.onConfirmed();
        return Unit.INSTANCE;
    }
}
