/*
 * Finds the translate view under the given view; LessonButtonsPanel wraps it in a lazy and reads
 * it at once to attach the translate click listener.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.view.View;

import com.braladex.polyglotenglishreading.R;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

public final class TranslateViewLookup extends Lambda<View> implements Function0<View> {
    public final View view;

    public TranslateViewLookup(View view) {
        super(0);
        this.view = view;
    }

    @Override
    public final View invoke() {
        return view.findViewById(R.id.translateView);
    }
}
