package com.braladex.polyglotenglishreading.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.braladex.polyglotenglishreading.Alarm;
import com.braladex.polyglotenglishreading.Program;
import com.google.android.material.tabs.TabLayout;

import kotlin.Lazy;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Date;

import app.listeners.ConfirmClickListener;

import app.AppBillingManager;

import kotlin.jvm.functions.Function0;

import app.lesson.LessonData;
import app.lesson.LessonManager;
import app.lesson.PrefsHolder;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.listing.AppListFragment;
import app.listing.BaseListFragment;
import app.listing.LessonListFragment;

import app.theme.ColorUtils;
import app.graphics.DrawableUtils;

import app.util.App;

import app.util.AppLog;

import app.cloud.CloudSyncActivity;

import app.billing.BillingManager;
import app.billing.QueryPurchasesTask;

import org.json.JSONArray;
import org.json.JSONObject;

public final class Main extends CloudSyncActivity implements BillingManager.BillingListener {
    public static final MainCompanion Companion = new MainCompanion();
    public final Lazy billingManager;
    public final ViewPager.OnPageChangeListener pageChangeListener;
    public LessonsPagerAdapter pagerAdapter;
    public final Lazy tabLayout;
    public final Lazy viewPager;

    /**
     * Pager adapter for the two main tabs: position 0 holds the lesson list, position 1 the app
     * list.
     */
    public static final class LessonsPagerAdapter extends FragmentStatePagerAdapter {
        // Слабые ссылки на созданные фрагменты: пока фрагмент жив,
        // он используется повторно вместо создания нового.
        public final WeakReference<Fragment>[] fragmentRefs;

        public LessonsPagerAdapter(FragmentManager fm) {
            super(fm);
            fragmentRefs = new WeakReference[2];
        }

        @Override
        public final void startUpdate(ViewGroup container) {
        }

        /**
         * Instantiates the page at position. A fragment already held in the manager's list is
         * reused as is; otherwise the base asks getItem, gives it any saved state and adds it in
         * the pending transaction.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Intrinsics.checkNotNullParameter(container, "container");
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            // The reference is refreshed on every path, so a fragment reused from the
            // manager's list is also remembered.
            fragmentRefs[position] = new WeakReference<>(fragment);
            return fragment;
        }

        /**
         * The page at position: taken from the weak reference or freshly created.
         */
        @Override
        public final Fragment getItem(int position) {
            try {
                WeakReference<Fragment>[] refs = fragmentRefs;
                Fragment fragment;
                // Берём фрагмент из слабой ссылки, а если он уже собран - создаём заново
                Reference reference = refs[position];
                if (reference == null) {
                    fragment = null;
                } else {
                    fragment = (Fragment) reference.get();
                }
                if (fragment == null) {
                    // Only positions 0 and 1 exist, matching the two-element reference array;
                    // any other position throws.
                    if (position != 0) {
                        if (position != 1) {
                            throw new Exception("Fragment not found");
                        }
                        fragment = new AppListFragment();
                    } else {
                        fragment = new LessonListFragment();
                    }
                    refs[position] = new WeakReference<>(fragment);
                }
                return fragment;
            } catch (Throwable throwable) {
                // Rethrows the checked exception from the position check without wrapping it.
                throw rethrow(throwable);
            }
        }

        @Override
        public final int getCount() {
            // Page count equals the reference array size, always 2.
            return fragmentRefs.length;
        }

        // Пробрасывает проверяемое исключение, не объявляя его в сигнатуре
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    public Main() {
        final class BillingManagerInit extends Lambda implements Function0 {
            public BillingManagerInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return new AppBillingManager(Main.this, Main.this);
            }
        }
        // The billing manager, pager and tab layout are all created lazily; the views are looked
        // up only on first use, which must happen after setContentView.
        this.billingManager = kotlin.LazyKt.lazy(new BillingManagerInit());

        final class ViewPagerInit extends Lambda implements Function0 {
            public ViewPagerInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return (ViewPager) Main.this.findViewById(com.braladex.polyglotenglishreading.R.id.viewPager);
            }
        }
        this.viewPager = kotlin.LazyKt.lazy(new ViewPagerInit());

        final class TabLayoutInit extends Lambda implements Function0 {
            public TabLayoutInit() {
                super(0);
            }

            @Override
            public final Object invoke() {
                return (TabLayout) Main.this.findViewById(com.braladex.polyglotenglishreading.R.id.tabs);
            }
        }
        this.tabLayout = kotlin.LazyKt.lazy(new TabLayoutInit());

        this.pageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public final void onPageSelected(int position) {
                AppCompatActivity activity = Main.this;
                if (position != 0) {
                    if (position == 1) {
                        ActionBar actionBar = activity.getSupportActionBar();
                        if (actionBar != null) {
                            String subtitle = actionBar.getThemedContext().getString(com.braladex.polyglotenglishreading.R.string.apps);
                            actionBar.setSubtitle(subtitle);
                        }
                    }
                } else {
                    ActionBar actionBar = activity.getSupportActionBar();
                    if (actionBar != null) {
                        String subtitle = actionBar.getThemedContext().getString(com.braladex.polyglotenglishreading.R.string.lessons);
                        actionBar.setSubtitle(subtitle);
                    }
                }
                ActionBar actionBar = activity.getSupportActionBar();
                // The action bar is required here; the null checks above only guard the subtitle.
                Intrinsics.checkNotNull(actionBar);
                String title = actionBar.getThemedContext().getString(com.braladex.polyglotenglishreading.R.string.app_name);
                actionBar.setTitle(title);
            }

            @Override
            public final void onPageScrollStateChanged(int state) {
            }

            @Override
            public final void onPageScrolled(int position, float offset, int offsetPixels) {
            }
        };
    }

    /**
     * Handler for the exit dialog's positive button: skips the confirmation and performs the
     * default back action.
     */
    public static void closeActivity(Main activity) {
        Intrinsics.checkNotNullParameter(activity, "this$0");
        activity.callSuperOnBackPressed();
    }

    private void callSuperOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public String getSyncKey() {
        String string = getString(com.braladex.polyglotenglishreading.R.string.app_id_for_server_purchases);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.app_id_for_server_purchases)");
        return string;
    }

    // Переопределяем метод чтения / записи в облако
    @Override
    public JSONObject buildSyncData() {
        JSONObject data = null;
        try {
            data = new JSONObject();
            long cloudSyncTime = System.currentTimeMillis();
            data.put("version", 1);
            data.put("cloudSyncTime", cloudSyncTime);
            JSONArray lessons = new JSONArray();
            // The upper bound 17 is fixed; lessons beyond 16 are never uploaded, whatever
            // lessonCount is.
            for (int i = 1; i < 17; i++) {
                String json = Program.instance.getDatabase().loadWordsRating(i);
                if (!TextUtils.isEmpty(json)) {
                    // Загружаем сохраненный прогресс по урокам и записываем в облако
                    JSONObject score = new JSONObject(json);
                    JSONObject lesson = new JSONObject();
                    lesson.put("id", i);
                    // сохраняем информацию пройден ли урок вполную
                    // если урок не пройден (не все слова выучены), то она перезапишет информацию пройден или нет
                    LessonManager database = Program.instance.getDatabase();
                    int status;
                    // Ids outside the loaded lesson range count as not passed (status 1).
                    if (i >= 1 && i <= database.lessonCount) {
                        status = database.lessons.get(i - 1).status;
                    } else {
                        status = 1;
                    }
                    // Only status 2 is marked as passed; a missing "passed" key is read back as 0
                    // on load.
                    if (status == 2)
                        lesson.put("passed", 1);
                    lesson.put("score", score);
                    lessons.put(lesson);
                }
            }
            data.put("lessons", lessons);
        } catch (Exception exception) {
            exception.printStackTrace();
            // On any failure no partial payload is returned; null is returned instead.
            data = null;
        }
        return data;
    }

    /**
     * Stores the server timestamp so that a later load can recognise data that this device
     * uploaded itself.
     */
    @Override
    public void onDataFetched(JSONObject data) {
        if (data == null) {
            AppLog.log("SetState: state is empty");
            return;
        }
        try {
            long cloudSyncTime = data.getLong("cloudSyncTime");
            PrefsHolder.getPrefs().edit().putLong("cloudSyncTime", cloudSyncTime).commit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public String getServerClientId() {
        String string = getString(com.braladex.polyglotenglishreading.R.string.default_web_client_id);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.default_web_client_id)");
        return string;
    }

    @Override
    public void onSynced() {
        BaseListFragment.sendUpdateBroadcast();
    }

    @Override
    public void onDataLoaded(JSONObject value, Date createdAt) {
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(createdAt, "createdAt");
        boolean updated = false;
        try {
            long cloudSyncTime = value.optLong("cloudSyncTime", 0L);
            SharedPreferences prefs = PrefsHolder.getPrefs();
            long savedSyncTime = prefs.getLong("cloudSyncTime", 0L);
            if (savedSyncTime != cloudSyncTime) {
                JSONArray lessonArray = value.getJSONArray("lessons");
                int length = lessonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject lessonJSONObj = lessonArray.getJSONObject(i);
                    int id = lessonJSONObj.getInt("id");
                    JSONObject scoreJSONObj = lessonJSONObj.optJSONObject("score");
                    // A lesson with no score object is saved as an empty string, which
                    // buildSyncData then skips.
                    Program.instance.getDatabase().saveWordsRating(id, scoreJSONObj != null ? scoreJSONObj.toString() : "");
                    int passed = lessonJSONObj.optInt("passed", 0);
                    // The status is overwritten for every lesson listed; lessons not listed keep
                    // their local state.
                    Program.instance.getDatabase().setStatus(id, (passed != 0) ? 2 : 1);
                }
                // Set only when the whole array parsed; an exception part way through leaves the
                // earlier lessons written but shows no message.
                updated = true;
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        if (updated) {
            AppLog.showMessage(Program.instance.getApplicationContext(), getString(com.braladex.polyglotenglishreading.R.string.statistics_updated));
            LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(Program.instance.getApplicationContext());
            Intent data = new Intent(DataUpdateActivity.UPDATE_VIEW);
            localBroadcastManager.sendBroadcast(data);
            LessonManager database = Program.instance.getDatabase();
            LessonData lessonData = new LessonData();
            int lessonCount = database.lessonCount;
            // Recalculates each lesson's rating from the restored progress, covering ids 1 to
            // lessonCount inclusive.
            if (1 <= lessonCount) {
                int lessonNumber = 1;
                while (true) {
                    Context context = App.context;
                    Intrinsics.checkNotNullExpressionValue(context, "getAppContext()");
                    lessonData.loadLesson(context, lessonNumber);

                    String json = database.loadWordsRating(lessonNumber);
                    lessonData.restoreProgress(json);

                    float score = lessonData.getScore();
                    boolean hasunlearned = lessonData.hasUnlearnedWords();
                    database.updateRating(score, lessonNumber, hasunlearned);

                    if (lessonNumber == lessonCount) {
                        break;
                    }
                    lessonNumber++;
                }
            }
            // Drops the cached current lesson so that it is reloaded with the restored progress.
            Program.instance.currentLesson = null;
            BaseListFragment.sendUpdateBroadcast();
        }
    }

    @Override
    public void onBeforeSignIn() {
        BaseListFragment.sendUpdateBroadcast();
    }

    @Override
    public void onSkuDetails(String sku, String price, String currency) {
        // Not implemented
        Intrinsics.checkNotNullParameter(sku, "sku");
        Intrinsics.checkNotNullParameter(price, "price");
        Intrinsics.checkNotNullParameter(currency, "currency");
    }

    @Override
    public void onError(String message) {
        // Not implemented
        Intrinsics.checkNotNullParameter(message, "message");
    }

    @Override
    public void onPurchasesProcessed() {
        BaseListFragment.sendUpdateBroadcast();
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(com.braladex.polyglotenglishreading.R.string.exit)
                .setMessage(com.braladex.polyglotenglishreading.R.string.exit_question)
                .setIcon(android.R.drawable.ic_dialog_alert);
        builder.setPositiveButton(com.braladex.polyglotenglishreading.R.string.yes, new ConfirmClickListener(this));
        builder.setNegativeButton(com.braladex.polyglotenglishreading.R.string.no, null).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        int notificationId = Alarm.requestCode;
        // Clears the pending notification and reschedules all alarms each time the activity is
        // created.
        NotificationManagerCompat.from(this).cancel(null, 0);
        Alarm.scheduleAll();
        ColorUtils.applyTheme(this);
        // The volume keys control the music stream, which playback uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(com.braladex.polyglotenglishreading.R.layout.activity_main);
        
        // initializatio Tabs
        pagerAdapter = new LessonsPagerAdapter(getSupportFragmentManager());
        ((ViewPager) viewPager.getValue()).setAdapter(pagerAdapter);
        ((TabLayout) tabLayout.getValue()).setupWithViewPager((ViewPager) viewPager.getValue());
        // Устанавливаем иконку вкладки и обновляем её представление
        TabLayout.Tab tabA = ((TabLayout) tabLayout.getValue()).getTabAt(0);
        if (tabA != null) {
            tabA.setIcon(DrawableUtils.getTintedDrawable(this, com.braladex.polyglotenglishreading.R.drawable.lessons_24, -1));
        }
        TabLayout.Tab tabB = ((TabLayout) tabLayout.getValue()).getTabAt(1);
        if (tabB != null) {
            tabB.setIcon(DrawableUtils.getTintedDrawable(this, com.braladex.polyglotenglishreading.R.drawable.apps_24, -1));
        }
        ViewPager pager = (ViewPager) viewPager.getValue();
        pager.addOnPageChangeListener(pageChangeListener);

        // super.onCreate runs only after the content and pager are set up; the action bar is read
        // after it.
        super.onCreate(bundle);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Sets the action bar elevation to zero so it sits flush with the tabs.
            actionBar.setElevation(0.0f);
        }
        ((ViewPager) viewPager.getValue()).setCurrentItem(0);
        ActionBar lessonsActionBar = getSupportActionBar();
        if (lessonsActionBar != null) {
            String subtitle = lessonsActionBar.getThemedContext().getString(com.braladex.polyglotenglishreading.R.string.lessons);
            lessonsActionBar.setSubtitle(subtitle);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Intrinsics.checkNotNullParameter(menu, "menu");
        getMenuInflater().inflate(com.braladex.polyglotenglishreading.R.menu.lessons_menu, menu);
        MenuItem findItem = menu.findItem(com.braladex.polyglotenglishreading.R.id.menu_settings);
        findItem.setIcon(DrawableUtils.getTintedDrawable(this, com.braladex.polyglotenglishreading.R.drawable.menu_settings, -1));
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((AppBillingManager) this.billingManager.getValue()).endConnection();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        if (item.getItemId() == com.braladex.polyglotenglishreading.R.id.menu_settings) {
            startActivity(new Intent(this, Settings.class));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseListFragment.sendUpdateBroadcast();
        // Запрашиваем покупки разовых товаров и подписок
        BillingManager manager = (AppBillingManager) this.billingManager.getValue();
        QueryPurchasesTask inappTask = new QueryPurchasesTask(manager, "inapp");
        if (manager.billingClient != null) {
            if (manager.connected) {
                inappTask.run();
            } else {
                manager.startConnection(inappTask);
            }
        }
        QueryPurchasesTask subsTask = new QueryPurchasesTask(manager, "subs");
        if (manager.billingClient != null) {
            if (manager.connected) {
                subsTask.run();
            } else {
                manager.startConnection(subsTask);
            }
        }
    }

    public static final class MainCompanion {
    }
}
