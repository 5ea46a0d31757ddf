package app.theme;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;
import android.util.TypedValue;

import com.braladex.polyglotenglishreading.R;

/**
 * Theme choice (setting "pref_key_theme") and colour lookup from theme attributes.
 */
public final class ColorUtils {
    /** Call before super.onCreate: sets the theme chosen in the settings ("0" is the default). */
    public static void applyTheme(Activity activity) {
        String theme = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_key_theme", "0");
        int style;
        // Any value other than "1" or "2" gives the default theme.
        if ("1".equals(theme)) {
            style = R.style.AppTheme_Green;
        } else if ("2".equals(theme)) {
            style = R.style.AppTheme_Dark;
        } else {
            style = R.style.AppTheme;
        }
        activity.setTheme(style);
    }

    /** Colour of a theme attribute, whether the theme gives a colour resource or a literal colour. */
    public static int getThemeColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        // resourceId is 0 when the attribute holds a literal colour; the colour is then in data.
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
