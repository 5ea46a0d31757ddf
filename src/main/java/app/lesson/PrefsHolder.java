package app.lesson;

import android.content.SharedPreferences;

// Stores application preferences for access through the app
public final class PrefsHolder {

    public final static e4.g_2 prefs = k2.a_2.s(PrefsProvider.INSTANCE);

    public final static SharedPreferences getPrefs() {
        return (SharedPreferences) prefs.getValue();
    }
}
