/*
 * Posts a "time to study" notification and arms it to repeat on chosen weekdays. scheduleAll reads
 * each day's flag and time through AlarmSettings and calls scheduleAlarm. scheduleAlarm sets an
 * AlarmManager alarm whose broadcast PendingIntent, keyed by day, targets this receiver. When the
 * alarm fires, onReceive holds a wake lock while showNotification posts a notification that opens
 * Main.
 */
package com.braladex.polyglotenglishreading;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.braladex.polyglotenglishreading.activities.Main;

import app.context.CompatHelper;
import util.PrefsKeys;
import app.util.App;

import java.util.Calendar;

public class Alarm extends BroadcastReceiver {
    public static final int requestCode = 0;

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        Log.d("Alarm", "onReceive");
        // Without a PowerManager no wake lock can be held, so the broadcast is dropped and nothing
        // is shown.
        PowerManager powerManager = (PowerManager) context.getSystemService("power");
        if (powerManager == null) {
            return;
        }
        // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while the notification is
        // built; the finally block releases it even if showNotification throws.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(1, "example:polyglotenglishreading");
        try {
            wakeLock.acquire();
            showNotification(context);
        } finally {
            wakeLock.release();
        }
    }

    public static void showNotification(Context context) {
        // On API 33 and later, posting needs the runtime notification permission; without it the
        // method returns silently.
        if (Build.VERSION.SDK_INT >= 33 && CompatHelper.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        NotificationChannel notificationChannel = new NotificationChannel("com.example.polyglotenglishreading.alarm", context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setShowBadge(false);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(notificationChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "com.example.polyglotenglishreading.alarm");
        Intent intent = new Intent(context, Main.class);
        // An existing Main is reused.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Drawable drawable = CompatHelper.DrawableLoader.getDrawable(context, R.mipmap.ic_launcher);
        // Drawables with no intrinsic size, such as plain colour drawables, report -1 or 0, so a
        // 1x1 bitmap is used because createBitmap rejects sizes below one.
        Bitmap bitmap = (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) ? Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888) : Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        // The rendered icon is resized to a 64dp square in pixels whatever its source aspect
        // ratio; at density 2.0 that is 128x128.
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(64.0f * App.appContext.getResources().getDisplayMetrics().density), Math.round(64.0f * App.appContext.getResources().getDisplayMetrics().density), true);
        // Below API 27 the large icon is shrunk further to fit the compat maximum size, keeping
        // its aspect ratio; for example, 128x128 against a 96x96 limit gives scale 0.75 and a
        // 96x96 bitmap.
        if (scaledBitmap != null && Build.VERSION.SDK_INT < 27) {
            Resources resources = context.getResources();
            int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
            int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
            if (scaledBitmap.getWidth() > maxWidth || scaledBitmap.getHeight() > maxHeight) {
                double scale = Math.min((double) maxWidth / Math.max(1, scaledBitmap.getWidth()), (double) maxHeight / Math.max(1, scaledBitmap.getHeight()));
                scaledBitmap = Bitmap.createScaledBitmap(scaledBitmap, (int) Math.ceil(scaledBitmap.getWidth() * scale), (int) Math.ceil(scaledBitmap.getHeight() * scale), true);
            }
        }
        notificationBuilder.setLargeIcon(scaledBitmap);
        notificationBuilder.setContentTitle(context.getString(R.string.app_name));
        notificationBuilder.setSmallIcon(R.drawable.library_white);
        String string = context.getString(R.string.time_to_study);
        notificationBuilder.setContentText(string);
        notificationBuilder.setTicker(string);
        notificationBuilder.setWhen(System.currentTimeMillis());
        // Sets FLAG_AUTO_CANCEL; defaults 7 means sound, vibrate and lights, which also sets
        // FLAG_SHOW_LIGHTS.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setDefaults(7);
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        // Request code 0 with FLAG_UPDATE_CURRENT means every reminder shares one PendingIntent
        // that is refreshed each time; a mutability flag is required from API 31.
        notificationBuilder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        Notification notification = notificationBuilder.build();
        // The tag and ID are fixed, so a new reminder replaces any earlier one still showing
        // instead of stacking.
        notificationManagerCompat.notify(null, 0, notification);
    }

    /**
     * Builds the broadcast that fires this receiver for one weekday; the same day always yields a
     * matching PendingIntent, which lets scheduleAlarm cancel that day's earlier alarm.
     */
    public static PendingIntent createPendingIntent(Context context, int day) {
        Intent intent = new Intent(context, Alarm.class);
        intent.setAction(context.getPackageName() + ".Alarms");
        // The request code is the day so each weekday gets its own PendingIntent.
        return PendingIntent.getBroadcast(context, day, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Fields 7, 11, 12, 13 and 14 are DAY_OF_WEEK, HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
     * the alarm lands on an exact minute of the given Calendar weekday, where 1 is Sunday.
     */
    public static void scheduleAlarm(Context context, int day, int hour, int minute) {
        PendingIntent pendingIntent = createPendingIntent(context, day);
        Calendar calendar = Calendar.getInstance();
        calendar.set(7, day);
        calendar.set(11, hour);
        calendar.set(12, minute);
        calendar.set(13, 0);
        calendar.set(14, 0);
        long timeInMillis = calendar.getTimeInMillis();
        // A time already passed this week fires next week
        if (timeInMillis < System.currentTimeMillis()) {
            // 604800000 ms is seven days; for example, Monday 08:00 requested on Monday at 09:00
            // moves to the following Monday.
            timeInMillis += 604800000;
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        alarmManager.cancel(pendingIntent);
        // Type 0 is RTC_WAKEUP. When exact alarms are not allowed, a 600000 ms (ten-minute) window
        // starting at the target time replaces the exact, idle-permitted alarm.
        if (Build.VERSION.SDK_INT > 33 && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setWindow(0, timeInMillis, 600000L, pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(0, timeInMillis, pendingIntent);
        }
    }

    /**
     * Settings use index 0 to 6, but Calendar gets i + 1, so index 0 is Sunday; with the defaults,
     * indices 1, 3 and 5 fire Monday, Wednesday and Friday at 12:00. Disabled days are skipped.
     */
    public static void scheduleAll() {
        for (int i = 0; i < 7; i++) {
            if (AlarmSettings.isEnabled(i)) {
                int[] time = AlarmSettings.getTime(i);
                scheduleAlarm(App.appContext, i + 1, time[0], time[1]);
            }
        }
    }

    public static final class AlarmSettings {
        public static boolean isEnabled(int day) {
            return App.appContext.getSharedPreferences("Alarms", Context.MODE_PRIVATE).getBoolean(PrefsKeys.key("enabled_", day), day == 1 || day == 3 || day == 5);
        }

        /**
         * Parses the stored "hour:minute" string, so "7:30" gives {7, 30}; a missing or empty
         * value, or one without exactly two parts, gives the default {12, 0}, and non-numeric
         * parts throw NumberFormatException.
         */
        public static int[] getTime(int day) {
            int[] time = {12, 0};
            String string = App.appContext.getSharedPreferences("Alarms", Context.MODE_PRIVATE).getString(PrefsKeys.key("time_", day), null);
            if (TextUtils.isEmpty(string)) {
                return time;
            }
            String[] parts = string.split(":");
            if (parts.length != 2) {
                return time;
            }
            time[0] = Integer.parseInt(parts[0]);
            time[1] = Integer.parseInt(parts[1]);
            return time;
        }

        public static void setEnabled(int day, boolean enabled) {
            App.appContext.getSharedPreferences("Alarms", Context.MODE_PRIVATE).edit().putBoolean(PrefsKeys.key("enabled_", day), enabled).commit();
        }
    }
}
