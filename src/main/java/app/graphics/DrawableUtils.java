package app.graphics;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Tinted copies of drawables.
 */
public final class DrawableUtils {
    /** A private (mutated) copy of the drawable, tinted with color (-1 is white). */
    public static Drawable getTintedDrawable(Context context, int drawableRes, int color) {
        // mutate() keeps the tint off other drawables from the same resource, which would
        // otherwise share its state.
        Drawable drawable = context.getDrawable(drawableRes).mutate();
        drawable.setTint(color);
        return drawable;
    }
}
