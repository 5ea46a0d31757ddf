/*
 * Supplies the application's private SharedPreferences file from the Program instance's context;
 * PrefsHolder passes the single INSTANCE to a Kotlin lazy, so it runs on the first getPrefs call.
 */
package app.lesson;

import android.content.Context;

import com.braladex.polyglotenglishreading.Program;

public final class PrefsProvider extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final PrefsProvider INSTANCE = new PrefsProvider();

    public PrefsProvider() {
        super(0);
    }

    @Override
    public final Object invoke() {
        Context ctx = Program.Companion.getInst();
        return ctx.getSharedPreferences("com.braladex.polyglotenglishreading_preferences", Context.MODE_PRIVATE);
    }
}
