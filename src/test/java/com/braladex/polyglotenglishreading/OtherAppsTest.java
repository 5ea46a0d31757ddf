/*
 * Robolectric tests for the tab that lists other apps and for the rate and promo controls in the
 * lesson list's footer, all reached through Main started as a launcher would start it. install()
 * registers a package with a launcher activity in Robolectric's package manager before or during a
 * test, which decides whether the app under test launches a package or opens its store page. APPS
 * and TITLES line up by index with the eight rows of the app list. Each test clears the activities
 * started during startup, so every started intent it reads came from the tap under test.
 */
package com.braladex.polyglotenglishreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.braladex.polyglotenglishreading.activities.Main;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import app.listing.AppListFragment;
import app.listing.LessonListFragment;

/** The other-apps tab and the rate control, through Main as the launcher starts it. */
@RunWith(RobolectricTestRunner.class)
public class OtherAppsTest {
    /**
     * Package names in the order the app list shows them. Index i here matches index i in TITLES.
     */
    private static final String[] APPS = {"com.braladex.poliglot", "com.braladex.polyglotadvanced",
            "com.braladex.polyglotarticles", "com.braladex.wordbook", "com.braladex.polyglotvoicereader.full",
            "com.braladex.polyglot1rusp", "com.braladex.polyglotgerman.lite", "com.axiommobile.polyglotitalian"};
    private static final int[] TITLES = {R.string.apps_english_base_title, R.string.apps_english_advanced_title,
            R.string.apps_english_articles_title, R.string.apps_english_words_title, R.string.apps_listening_title,
            R.string.apps_spanish_title, R.string.apps_german_title, R.string.apps_italian_title};

    /** Installs a package with a launcher activity, as the device would know it. */
    private static void install(String pkg) {
        // Packages are added through Robolectric's shadow package manager, so for the rest of the
        // test the app sees them as installed.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        pm.installPackage(info);
        // The activity name is made up from the package name. The tests later expect exactly this
        // component in the launch intent.
        ComponentName main = new ComponentName(pkg, pkg + ".MainActivity");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Without a MAIN/LAUNCHER filter the package counts as installed but has nothing to
        // launch.
        pm.addIntentFilterForActivity(main, filter);
    }

    private static Main launch() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        shadowOf(main).clearNextStartedActivities(); // the cloud sign-in that Main starts
        return main;
    }

    /** Selects tab 1 as the user does and returns its list. */
    private static ListView appList(Main main) {
        TabLayout tabs = main.findViewById(R.id.tabs);
        // The tab is selected through TabLayout, so the pager has to follow it. The check below
        // confirms it did.
        tabs.getTabAt(1).select();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        // The fragment is taken from the pager adapter and must be visible, so the list returned
        // is the one on screen.
        AppListFragment fragment = (AppListFragment) main.pagerAdapter.getItem(1);
        assertTrue(fragment.isVisible());
        return fragment.listView;
    }

    private static LessonListFragment lessonList(Main main) {
        LessonListFragment fragment = (LessonListFragment) main.pagerAdapter.getItem(0);
        assertTrue(fragment.isVisible());
        return fragment;
    }

    @Test
    public void appListShowsEveryAppAndMarksNotInstalledOnesAsAd() {
        // Packages are installed before launch, so the list sees them when it first binds.
        install(APPS[1]);
        install(APPS[6]);
        Main main = launch();
        ListView list = appList(main);
        assertEquals(8, list.getAdapter().getCount());
        for (int i = 0; i < 8; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(main.getString(TITLES[i]), ((TextView) row.findViewById(R.id.title)).getText().toString());
            assertTrue(((TextView) row.findViewById(R.id.desc)).getText().length() > 0);
            assertNotNull(((ImageView) row.findViewById(R.id.icon)).getDrawable());
            TextView ad = row.findViewById(R.id.ad_label);
            boolean installed = i == 1 || i == 6;
            // The package name is the assertion message, so a failure names the row. The ad label
            // is hidden only for the two installed packages.
            assertEquals(APPS[i], installed ? View.GONE : View.VISIBLE, ad.getVisibility());
            if (!installed) assertEquals(main.getString(R.string.ad), ad.getText().toString());
        }
    }

    @Test
    public void tapLaunchesInstalledAppElseOpensItsStorePage() {
        install(APPS[3]);
        Main main = launch();
        ListView list = appList(main);

        // The row and position are both 3 and the id is 0. Row 3 is installed, so the tap should
        // start that package's launcher activity.
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 0);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(new ComponentName(APPS[3], APPS[3] + ".MainActivity"), started.getComponent());
        // The tap starts exactly one activity.
        assertNull(shadowOf(main).getNextStartedActivity());

        // Row 7 is not installed, so the tap opens a view intent for its store page instead.
        list.performItemClick(list.getAdapter().getView(7, null, list), 7, 0);
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + APPS[7], started.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void rateOpensOwnStorePageAndHidesThePrompt() {
        Main main = launch();
        LessonListFragment fragment = lessonList(main);
        // On a fresh install the rate prompt is showing.
        assertEquals(View.VISIBLE, fragment.rateAppView.getVisibility());

        assertTrue(fragment.rateAppView.performClick());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=" + main.getPackageName(), started.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());
        // The tap records that the app was liked in the default preferences. The prompt is hidden
        // only after the looper runs.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("is_liked", false));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, fragment.rateAppView.getVisibility());
    }

    @Test
    public void promoControlOpensTheBaseApp() {
        Main main = launch();
        LessonListFragment fragment = lessonList(main);
        ViewGroup footer = (ViewGroup) fragment.rateAppView.getParent();
        // The promo control is the footer child right after the rate control. Its title is the
        // base app's title.
        View promo = footer.getChildAt(footer.indexOfChild(fragment.rateAppView) + 1);
        assertEquals(main.getString(R.string.apps_english_base_title),
                ((TextView) promo.findViewById(R.id.title)).getText().toString());

        // The base app is not installed yet, so the first tap opens its store page.
        assertTrue(promo.performClick());
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals("market://details?id=" + APPS[0], started.getDataString());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Installing between taps shows that the installed check runs on each tap, not once when
        // the footer is built.
        install(APPS[0]);
        assertTrue(promo.performClick());
        started = shadowOf(main).getNextStartedActivity();
        assertEquals(new ComponentName(APPS[0], APPS[0] + ".MainActivity"), started.getComponent());
        // The launch intent carries only the component and has no data.
        assertNull(started.getData());
    }
}
