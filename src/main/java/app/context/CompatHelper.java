package app.context;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;

import res.ColorStateListInflater;
import res.ResourceCache;

import android.os.Build;

import java.io.File;
import java.util.WeakHashMap;

import androidx.core.app.NotificationManagerCompat;

/**
 * Helper for accessing features in {@link Context}.
 */
@SuppressLint("PrivateConstructorForUtilityClass")
public class CompatHelper {
    public static final Object syncLock = new Object();

    /**
     * Checks whether you have been granted a particular permission.
     *
     * @param context    context to use for permission checking.
     * @param permission The name of the permission being checked.
     * @return {@link android.content.pm.PackageManager#PERMISSION_GRANTED} if you have the
     * permission, or {@link android.content.pm.PackageManager#PERMISSION_DENIED} if not.
     * @see Context#checkPermission(String, int, int)
     */
    public static int checkSelfPermission(final android.content.Context context,
                                          final java.lang.String permission) {
        // Checked before the platform test so a null name fails the same way on every version.
        if (permission == null) {
            throw new NullPointerException("permission must be non-null");
        }

        // Only the exact POST_NOTIFICATIONS name is remapped. Every other permission, and this one
        // from Tiramisu on, goes to the platform check.
        if (Build.VERSION.SDK_INT < 33
                && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
            // On older platforms the notification permission follows whether notifications are enabled.
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
                    ? PackageManager.PERMISSION_GRANTED
                    : PackageManager.PERMISSION_DENIED;
        }

        // Uses this process's own pid and uid, so the result is about the app itself and not about
        // an IPC caller.
        return context.checkPermission(permission, android.os.Process.myPid(),
                android.os.Process.myUid());
    }

    // Non-instantiable helper for accessing platform drawables and app directories.
    public static final class DrawableLoader {
        /**
         * Returns the directory for cached code.
         *
         * @param context context
         * @return code cache directory
         * @see android.content.Context#getCodeCacheDir()
         */
        public static File getCodeCacheDir(Context context) {
            return context.getCodeCacheDir();
        }

        /**
         * Load a drawable from a context's resources.
         *
         * @param context  context
         * @param drawable resource ID
         * @return drawable
         * @see android.content.Context#getDrawable(int)
         */
        public static Drawable getDrawable(Context context, int drawable) {
            return context.getDrawable(drawable);
        }

        /**
         * Returns the directory for files that are excluded from backup.
         *
         * @param context context
         * @return no-backup files directory
         * @see android.content.Context#getNoBackupFilesDir()
         */
        public static File getNoBackupFilesDir(Context context) {
            return context.getNoBackupFilesDir();
        }
    }

    // non-instantiable helper for accessing android context services methods
    public static final class SystemServiceHelper {
        /**
         * Return a color from a context's resources.
         *
         * @param context context
         * @param color   resource ID
         * @return color
         * @see android.content.Context#getColor(int)
         */
        public static int getColor(Context context, int color) {
            return context.getColor(color);
        }

        /**
         * Return the handle to a system-level service by class.
         *
         * @param context             context
         * @param serviceClass        class of the desired manager/service
         * @param <T>                 class of the desired manager/service
         * @return service or null
         * @see android.content.Context#getSystemService(Class)
         */
        public static <T> T getSystemService(Context context, Class<T> serviceClass) {
            T service = context.getSystemService(serviceClass);
            if (service == null) {
                return null;
            }
            return service;
        }

        /**
         * Return the handle to a system-level service name by service class.
         *
         * @param context context
         * @param serviceClass        class of the desired manager/service
         * @return service name or null
         * @see android.content.Context#getSystemServiceName(Class)
         */
        public static String getSystemServiceName(Context context,
                                                  Class<?> serviceClass) {
            return context.getSystemServiceName(serviceClass);
        }
    }

    // non-instantiable helper for accessing android context methods
    public static final class ActivityHelper {

        /**
         * Start an activity.
         *
         * @param context context
         * @param intent intent
         * @param options options
         * @see Context#startActivity(Intent, Bundle)
         */
        public static void startActivity(Context context, Intent intent,
                                         Bundle options) {
            context.startActivity(intent, options);
        }

        /**
         * Start one or more activities.
         *
         * @param context context
         * @param intents intents
         * @param options options
         * @see Context#startActivities(Intent[], Bundle)
         */
        public static void startActivities(Context context, Intent[] intents,
                                           Bundle options) {
            context.startActivities(intents, options);
        }
    }

    /**
     * Returns a color state list for the given resource id, using the context's theme.
     * Color state lists inflated here are cached per resources and theme.
     *
     * @param context the context from which to obtain the color state list
     * @param id      the id of the color state list to retrieve
     * @return a color state list
     */
    public static ColorStateList getColorStateList(Context context, int id) {
        final Resources resources = context.getResources();
        final Resources.Theme theme = context.getTheme();
        // Entries are grouped per resources-and-theme key and then looked up by resource id.
        ResourceCache.CacheKey key = new ResourceCache.CacheKey(resources, theme);
        ColorStateList csl = null;
        ColorStateList cached = null;
        // Only lookup and eviction happen under the lock. Inflation runs outside it so XML parsing
        // does not block other threads.
        synchronized (ResourceCache.cacheLock) {
            SparseArray<ResourceCache.CacheEntry> entries = ResourceCache.colorStateCache.get(key);
            if (entries != null && entries.size() > 0) {
                ResourceCache.CacheEntry entry = entries.get(id);
                if (entry != null) {
                    // A cached entry is only valid for the same configuration and theme.
                    if (entry.configuration.equals(resources.getConfiguration())
                            && (theme == null && entry.themeHash == 0
                            || theme != null && entry.themeHash == theme.hashCode())) {
                        cached = entry.value;
                    } else {
                        // A stale entry is dropped so the inflated list stored below takes its
                        // place.
                        entries.remove(id);
                    }
                }
            }
        }
        if (cached != null) {
            return cached;
        }

        // One TypedValue is reused per thread to avoid an allocation per call; getValue overwrites
        // it each time.
        ThreadLocal<TypedValue> typedValueHolder = ResourceCache.typedValue;
        TypedValue value = typedValueHolder.get();
        if (value == null) {
            value = new TypedValue();
            typedValueHolder.set(value);
        }
        // resolveRefs is true, so references are followed and the type below is that of the final
        // value.
        resources.getValue(id, value, true);

        // Plain color ints skip inflation and leave csl null, so they go to the framework and are
        // never cached here.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT
                || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            final XmlResourceParser parser;
            parser = resources.getXml(id);
            try {
                // On any failure csl stays null and the framework path below is taken.
                csl = ColorStateListInflater.inflate(resources, parser, theme);
            } catch (Exception e) {
                // If we fail to inflate the ColorStateList, leave it to the
                // framework to try and inflate it.
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList,"
                        + " leaving it to the framework", e);
            } finally {
                parser.close();
            }
        }
        if (csl != null) {
            synchronized (ResourceCache.cacheLock) {
                WeakHashMap<ResourceCache.CacheKey, SparseArray<ResourceCache.CacheEntry>> cache =
                        ResourceCache.colorStateCache;
                SparseArray<ResourceCache.CacheEntry> entries = cache.get(key);
                // The per-key array is created on first store.
                if (entries == null) {
                    entries = new SparseArray<>();
                    cache.put(key, entries);
                }
                // If another thread stored the same id meanwhile, this entry replaces it.
                entries.append(id, new ResourceCache.CacheEntry(csl, key.resources.getConfiguration(), theme));
            }
            return csl;

        }
        // Otherwise let the framework load it
        return ResourceCache.FrameworkLoader.getColorStateList(resources, id, theme);

    }

}
