/*
 * Feeds a ListView a fixed catalogue of eight related apps, each row showing an icon, a title, a
 * description and an ad badge. Each row is inflated once, and its child views are cached in a
 * ViewHolder stored as the row's tag, so recycled rows skip findViewById. updateAdBadge sets each
 * row's badge by checking, at bind time, whether that app's package is installed. Row positions
 * must stay in step with AppListFragment.onItemClick, which maps the same positions to the same
 * packages.
 */
package app.listing;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braladex.polyglotenglishreading.R;

import app.theme.ColorUtils;
import app.graphics.DrawableUtils;
import app.util.PackageHelper;

/**
 * The silenced deprecation warning comes from setBackgroundDrawable in updateAdBadge.
 */
@SuppressWarnings("deprecation")
public final class AppListAdapter extends BaseAdapter {
    /**
     * Holds the child views of one inflated row; it is filled once in getView and reused each time
     * that row view is recycled.
     */
    public static final class ViewHolder {
        public ImageView icon;
        public TextView title, description;
        public TextView adLabel;
    }

    /**
     * Hides the badge when the package is installed. Otherwise it shows the badge with a
     * background tinted in the theme's 200 color. The check runs on every bind, so a rebound row
     * reflects installs made since the last bind.
     */
    public static void updateAdBadge(Context context, TextView adLabel, String app) {
        if (PackageHelper.isInstalled(context, app)) {
            adLabel.setVisibility(View.GONE);
        } else {
            adLabel.setVisibility(View.VISIBLE);
            adLabel.setBackgroundDrawable(DrawableUtils.getTintedDrawable(context, R.drawable.ad_background, ColorUtils.getThemeColor(context, R.attr.theme_color_200)));
        }
    }

    /**
     * Fixed at 8 to match cases 0 to 7 in getView; a larger count would produce rows that keep
     * whatever the layout or a recycled row last held.
     */
    @Override
    public int getCount() {
        return 8;
    }

    /**
     * Rows carry no data objects, so callers must identify an entry by its position alone.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        // Only a fresh row needs inflating and a holder; a recycled convertView already carries
        // its holder as its tag.
        if (convertView == null) {
            // attachToRoot is false because the ListView adds the row itself; passing parent still
            // lets the layout's params be resolved.
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
            final ViewHolder holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.description = (TextView) convertView.findViewById(R.id.desc);
            holder.adLabel = (TextView) convertView.findViewById(R.id.ad_label);
            convertView.setTag(holder);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Each case binds the resources and badge package for one entry; a position outside 0 to 7
        // matches no case, so the row keeps its previous content.
        switch (position) {
            case 0:
                holder.icon.setImageResource(R.drawable.polyglot_base);
                holder.title.setText(R.string.apps_english_base_title);
                holder.description.setText(R.string.apps_english_base_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.braladex.poliglot");
                break;
            case 1:
                holder.icon.setImageResource(R.drawable.ic_polyglot_advanced);
                holder.title.setText(R.string.apps_english_advanced_title);
                holder.description.setText(R.string.apps_english_advanced_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.braladex.polyglotadvanced");
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.ic_articles);
                holder.title.setText(R.string.apps_english_articles_title);
                holder.description.setText(R.string.apps_english_articles_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.braladex.polyglotarticles");
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.ic_wordbook);
                holder.title.setText(R.string.apps_english_words_title);
                holder.description.setText(R.string.apps_english_words_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.braladex.wordbook");
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.ic_voicereader);
                holder.title.setText(R.string.apps_listening_title);
                holder.description.setText(R.string.apps_listening_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.braladex.polyglotvoicereader.full");
                break;
            case 5:
                holder.icon.setImageResource(R.drawable.ic_spanish);
                holder.title.setText(R.string.apps_spanish_title);
                holder.description.setText(R.string.apps_spanish_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.braladex.polyglot1rusp");
                break;
            case 6:
                holder.icon.setImageResource(R.drawable.ic_german);
                holder.title.setText(R.string.apps_german_title);
                holder.description.setText(R.string.apps_german_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.braladex.polyglotgerman.lite");
                break;
            case 7:
                holder.icon.setImageResource(R.drawable.italian);
                holder.title.setText(R.string.apps_italian_title);
                holder.description.setText(R.string.apps_italian_desc);
                AppListAdapter.updateAdBadge(context, holder.adLabel, "com.axiommobile.polyglotitalian");
                break;
        }
        return convertView;
    }
}
