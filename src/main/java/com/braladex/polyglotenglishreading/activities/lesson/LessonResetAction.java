/*
 * Zero-argument action for LessonActivity: when its currentState is 5 it calls setState(2),
 * otherwise it leaves the state alone, and it always returns Unit.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class LessonResetAction extends Lambda<Unit> implements Function0<Unit> {
    public final LessonActivity activity;

    public LessonResetAction(LessonActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final Unit invoke() {
        if (activity.currentState == 5) {
            activity.setState(2);
        }
        return Unit.INSTANCE;
    }
}
