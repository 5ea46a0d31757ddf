package app.lesson.ui;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Runs after the word fades out: shows the word that is now current.
 */
public final class ReloadLessonFunction extends Lambda<Unit> implements Function0<Unit> {
    public final LessonActivity activity;

    public ReloadLessonFunction(LessonActivity activity) {
        // Arity 0 for the Kotlin Lambda base, matching Function0.
        super(0);
        this.activity = activity;
    }

    /**
     * Takes no arguments and returns Unit, so Kotlin callers see a function without a result.
     */
    @Override
    public final Unit invoke() {
        this.activity.startLesson();
        return Unit.INSTANCE;
    }
}
