package com.braladex.polyglotenglishreading.activities.lesson;

import e4.UnitValue;
import n4.Function0;
import o4.Lambda;

/**
 * Runs as a no-argument callback; it only acts when the activity is in state 5 and then moves it
 * to state 2.
 */
public final class LessonResetAction extends Lambda implements Function0<UnitValue> {
    public final LessonActivity activity;

    public LessonResetAction(LessonActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final UnitValue invoke() {
        // Any other state is left untouched, so calling this repeatedly or at the wrong time has
        // no effect.
        if (activity.currentState == 5) {
            activity.setState(2);
        }
        return UnitValue.INSTANCE;
    }
}
