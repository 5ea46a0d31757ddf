/*
 * Shows seven alarm rows, one per day named in R.array.weekDays, each read by row position from
 * Alarm.AlarmSettings. A row has a state icon, the day name, the time as HH:MM and an on/off
 * switch. Disabled days get faded colors and a different icon. Flipping a switch stores the new
 * state and redraws the list, then either schedules the alarm at the stored time or cancels it,
 * passing position + 1 in both cases.
 */
package app.listeners;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.braladex.polyglotenglishreading.Alarm;
import com.braladex.polyglotenglishreading.R;

import app.util.App;
import app.theme.ColorUtils;
import app.graphics.DrawableUtils;

public final class NotificationAdapter extends BaseAdapter {

    @Override
    public final int getCount() {
        // Positions 0 to 6 index both R.array.weekDays and the alarm settings, so that array needs
        // at least seven items.
        return 7;
    }

    @Override
    public final Object getItem(final int position) {
        return null;
    }

    @Override
    public final long getItemId(final int position) {
        return 0;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        final Context context = parent.getContext();

        // Child views are looked up only when a row is inflated; the holder kept as the tag spares
        // that work when a row is recycled.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);

            final ViewHolder sectionHolder = new ViewHolder();
            sectionHolder.icon = convertView.findViewById(R.id.icon);
            sectionHolder.title = convertView.findViewById(R.id.title);
            sectionHolder.subtitle = convertView.findViewById(R.id.subtitle);
            sectionHolder.checkBox = convertView.findViewById(R.id.check);

            convertView.setTag(sectionHolder);
        }

        final ViewHolder sectionHolder = (ViewHolder) convertView.getTag();

        final boolean alarmEnabled = Alarm.AlarmSettings.isEnabled(position);


        int accentColor = ColorUtils.getThemeColor(context, R.attr.colorAccent);
        int titleColor = ColorUtils.getThemeColor(context, R.attr.colorAccent);
        int subtitleColor = ColorUtils.getThemeColor(context, R.attr.theme_color_300);
        // The mask keeps the RGB bytes and cuts the alpha byte; for example, an opaque 0xFF alpha
        // becomes 0x33, about 20% opacity.
        if (!alarmEnabled) {
            // fade the colors of a disabled day
            accentColor &= 0x33FFFFFF;
            titleColor &= 0x33FFFFFF;
            subtitleColor &= 0x33FFFFFF;
        }

        int iconRes = alarmEnabled ? R.drawable.ic_baseline_access_alarm_24 : R.drawable.ic_baseline_alarm_off_24;

        Drawable drawable = DrawableUtils.getTintedDrawable(context, iconRes, accentColor);

        sectionHolder.icon.setImageDrawable(drawable);

        sectionHolder.title.setText(context.getResources().getStringArray(R.array.weekDays)[position]);
        sectionHolder.title.setTextColor(titleColor);

        final int[] time = Alarm.AlarmSettings.getTime(position);

        int hour = time[0];
        int minute = time[1];


        StringBuilder b = new StringBuilder();
        // Pads each part to two digits; for example, hour 7 and minute 5 give "07:05".
        if (hour < 10) {
            b.append('0');
        }

        b.append(hour);
        b.append(':');
        if (minute < 10) {
            b.append('0');
        }
        b.append(minute);

        sectionHolder.subtitle.setText(b.toString());
        sectionHolder.subtitle.setTextColor(subtitleColor);

        // Clearing the old listener first stops setChecked on a recycled row from firing the
        // previous binding's handler and changing that day's alarm.
        sectionHolder.checkBox.setOnCheckedChangeListener(null);
        sectionHolder.checkBox.setChecked(Alarm.AlarmSettings.isEnabled(position));
        sectionHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                int[] time = Alarm.AlarmSettings.getTime(position);
                Alarm.AlarmSettings.setEnabled(position, isChecked);

                // Rebinds the rows so the icon and colors follow the new state.
                notifyDataSetChanged();

                if (Alarm.AlarmSettings.isEnabled(position)) {
                    Alarm.scheduleAlarm(App.context, position + 1, time[0], time[1]);
                } else {
                    Context appContext = App.context;
                    // AlarmManager.cancel removes only alarms whose intent matches this one, so
                    // createPendingIntent must build it the same way as for the scheduled alarm.
                    PendingIntent pendingIntent = Alarm.createPendingIntent(appContext, position + 1);
                    AlarmManager manager = (AlarmManager) appContext.getSystemService(Context.ALARM_SERVICE);
                    manager.cancel(pendingIntent);
                }
            }
        });

        return convertView;
    }

    public static final class ViewHolder {
        public ImageView icon;
        public TextView title;
        public TextView subtitle;
        public SwitchCompat checkBox;
    }
}
