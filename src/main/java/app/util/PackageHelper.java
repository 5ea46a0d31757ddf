/*
 * Asks PackageManager about another app by package name, starts it, or opens its store listing.
 * launch falls back to openInStore when no launch intent exists, which covers an app that is not
 * installed.
 */
package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Other installed apps: check, launch, or open their store page.
 */
public final class PackageHelper {
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flags 0: only presence matters; NameNotFoundException means not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void launch(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            openInStore(context, packageName);
            return;
        }
        context.startActivity(intent);
    }

    /** The store app's page, or the store web page when no store app is installed. */
    public static void openInStore(Context context, String packageName) {
        try {
            // The market scheme is handled by a store app; with none, ActivityNotFoundException
            // sends the user to the web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
