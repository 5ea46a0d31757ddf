package app.util;

import android.content.Context;

import app.theme.ColorUtils;

/**
 * Colours from the current theme for the lesson screen.
 */
public final class ThemeUtils {
    /**
     * Passes straight through to ColorUtils; attr is a theme attribute id.
     */
    public static int getThemeColor(Context context, int attr) {
        return ColorUtils.getThemeColor(context, attr);
    }
}
