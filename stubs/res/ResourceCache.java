// Stand-in for androidx.core's private colour-state-list cache of ResourcesCompat (the members that the
// ResourcesCompat.getColorStateList code in app.context.CompatHelper reads).
package res;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.SparseArray;
import android.util.TypedValue;

import java.util.WeakHashMap;

public final class ResourceCache {
    public static final Object cacheLock = new Object();
    public static final WeakHashMap<CacheKey, SparseArray<CacheEntry>> colorStateCache = new WeakHashMap<>();
    public static final ThreadLocal<TypedValue> typedValue = new ThreadLocal<>();

    public static final class CacheKey {
        public final Resources resources;
        final Resources.Theme theme;

        public CacheKey(Resources resources, Resources.Theme theme) {
            this.resources = resources;
            this.theme = theme;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CacheKey && resources.equals(((CacheKey) o).resources)
                    && java.util.Objects.equals(theme, ((CacheKey) o).theme);
        }

        @Override
        public int hashCode() {
            return java.util.Objects.hash(resources, theme);
        }
    }

    public static final class CacheEntry {
        public final ColorStateList value;
        public final Configuration configuration;
        public final int themeHash;

        public CacheEntry(ColorStateList value, Configuration configuration, Resources.Theme theme) {
            this.value = value;
            this.configuration = configuration;
            this.themeHash = theme == null ? 0 : theme.hashCode();
        }
    }

    public static final class FrameworkLoader {
        public static ColorStateList getColorStateList(Resources resources, int id, Resources.Theme theme) {
            // Always calls the two-argument form, which the framework has only from API 23,
            // whereas ResourcesCompat falls back to the theme-less call on older releases.
            return resources.getColorStateList(id, theme);
        }
    }
}
