package app.lesson;

import android.content.SharedPreferences;

// Stores application preferences for access through the app
public final class PrefsHolder {

    public final static kotlin.Lazy prefs = kotlin.LazyKt.lazy(PrefsProvider.INSTANCE);

    public final static SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }
}
