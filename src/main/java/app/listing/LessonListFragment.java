/*
 * Lists the lessons of Program.instance.lessons in a ListView, with a footer of two fixed rows
 * (rate the app, the beginners' app), and opens a lesson's menu in SublessonsActivity when it is
 * tapped. A tap only goes through when the lesson is unlocked by progress and, for numbers above
 * 1, purchased. The adapter reads titles and ratings each time it draws, so refreshView only has
 * to notify it and re-check the "is_liked" setting. Row position p stands for lesson number p+1.
 * Lessons are started through lessonLauncher, so their result comes back to ResultCallbackTask
 * with this fragment.
 */
package app.listing;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.braladex.polyglotenglishreading.Program;
import com.braladex.polyglotenglishreading.R;
import com.braladex.polyglotenglishreading.activities.SublessonsActivity;

import app.billing.BillingManager;
import app.graphics.DrawableUtils;
import app.input.ResultCallbackTask;
import app.lesson.LessonTitle;
import app.lesson.LessonManager;
import app.lesson.ui.LessonMenuClickListener;
import app.theme.ColorUtils;
import app.util.AppLog;

/**
 * Tab 0 of the main screen: the lessons with their rating. Lesson n opens when lesson n-1 is
 * completed, and every lesson after the first needs the purchase. Below the lessons: rate this
 * app (until the user has done it) and the beginners' app.
 */
public class LessonListFragment extends BaseListFragment implements AdapterView.OnItemClickListener {
    public ListView listView;
    public LessonListAdapter adapter;
    public View rateAppView;
    /** A lesson that reports "next lesson locked" (result 2) opens the purchase screen. */
    public final ActivityResultLauncher<Intent> lessonLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ResultCallbackTask(0, this));

    /**
     * Builds the footer and adds it before setAdapter, which older ListView versions require for
     * footers.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        listView = (ListView) rootView.findViewById(R.id.list);
        LinearLayout footer = new LinearLayout(inflater.getContext());
        footer.setOrientation(LinearLayout.VERTICAL);
        // Inflated against the footer only to get its layout params; attachToRoot is false, so the
        // row is added explicitly below.
        rateAppView = inflater.inflate(R.layout.lesson_list_item, footer, false);
        ((TextView) rateAppView.findViewById(R.id.title)).setText(R.string.rate_app);
        // The rate row has a title only, so its description line is hidden.
        rateAppView.findViewById(R.id.desc).setVisibility(View.GONE);
        rateAppView.setOnClickListener(new RateAppListener(getActivity(), this));
        footer.addView(rateAppView);
        View baseAppView = inflater.inflate(R.layout.lesson_list_item, footer, false);
        ((ImageView) baseAppView.findViewById(R.id.icon)).setImageResource(R.drawable.polyglot_base);
        ((TextView) baseAppView.findViewById(R.id.title)).setText(R.string.apps_english_base_title);
        ((TextView) baseAppView.findViewById(R.id.desc)).setText(R.string.apps_english_base_desc);
        baseAppView.setOnClickListener(new LessonMenuClickListener(2, this));
        footer.addView(baseAppView);
        // isSelectable false: footer rows use their own click listeners and do not reach
        // onItemClick.
        listView.addFooterView(footer, null, false);
        adapter = new LessonListAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // adapter and rateAppView now exist, so refreshView does its work instead of returning
        // early.
        refreshView();
        return rootView;
    }

    @Override
    public final void refreshView() {
        // refreshView can be called before onCreateView has run; then adapter and rateAppView are
        // both still null and nothing is drawn yet.
        if (adapter == null) {
            return;
        }
        adapter.notifyDataSetChanged();
        // Defaults to false, so the rate row stays visible until "is_liked" is stored as true.
        boolean liked = PreferenceManager.getDefaultSharedPreferences(requireContext()).getBoolean("is_liked", false);
        rateAppView.setVisibility(liked ? View.GONE : View.VISIBLE);
    }

    /** Whether lesson number (1-based) may be started: opened by progress and, after the first, bought. */
    private static boolean isOpen(Context context, int number) {
        // Example: lesson 1 unlocked is open without the purchase; lesson 3 unlocked but not
        // bought gives false, and its row is dimmed.
        return Program.instance.getDatabase().isUnlocked(number) && (number == 1 || BillingManager.isPurchased(context));
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position 0 is lesson 1.
        int number = position + 1;
        Context context = requireContext();
        // Guards positions past the last lesson, such as the footer's.
        if (number > Program.instance.lessons.size()) {
            return;
        }
        // Progress is checked before the purchase, so a locked lesson always shows "finish
        // previous lesson", even when nothing is bought.
        if (!Program.instance.getDatabase().isUnlocked(number)) {
            AppLog.showMessage(getActivity(), null, getString(R.string.finish_previous_lesson));
            return;
        }
        // Lesson 1 never needs the purchase; the positive button hands off to DialogClickListener
        // with this fragment.
        if (number > 1 && !BillingManager.isPurchased(context)) {
            new AlertDialog.Builder(context).setMessage(R.string.locked_header)
                    .setPositiveButton(R.string.activate, new DialogClickListener(0, this))
                    .setNegativeButton(R.string.cancel, null).show();
            return;
        }
        Intent intent = new Intent(context, SublessonsActivity.class);
        // SublessonsActivity reads this extra, falling back to 1.
        intent.putExtra("lesson_number", number);
        lessonLauncher.launch(intent);
    }

    /** One row per lesson: circle (finished or current colour), name, description, rating; closed lessons are dimmed. */
    public final class LessonListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // getView indexes getDatabase().lessons with the same position, so that list must have
            // an entry for every lesson here.
            return Program.instance.lessons.size();
        }

        @Override
        public Object getItem(int position) {
            return Program.instance.lessons.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            // Reuses the recycled row when ListView offers one; every field is set below, so
            // nothing from its previous lesson remains.
            View row = convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.lesson_list_item, parent, false);
            LessonTitle info = Program.instance.lessons.get(position);
            float rating = Program.instance.getDatabase().lessons.get(position).rating;
            // Example: rating 4.5 or more takes the finished colour; 4.4 takes the current colour.
            int color = ColorUtils.getThemeColor(context, rating >= 4.5f ? R.attr.theme_color_circle_finished : R.attr.theme_color_circle_current);
            ((ImageView) row.findViewById(R.id.icon)).setImageDrawable(DrawableUtils.getTintedDrawable(context, R.drawable.circle, color));
            ((TextView) row.findViewById(R.id.title)).setText(info.name);
            ((TextView) row.findViewById(R.id.desc)).setText(info.description);
            ((TextView) row.findViewById(R.id.ratingValue)).setText(LessonManager.RatingFormatter.formatRating(rating));
            // Closed lessons stay in the list and can be tapped; onItemClick then explains why
            // they don't open.
            row.setAlpha(isOpen(context, position + 1) ? 1.0f : 0.4f);
            return row;
        }
    }
}
