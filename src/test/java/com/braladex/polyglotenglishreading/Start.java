/*
 * Runs the app once under Robolectric from a plain main method and prints what the launched Main
 * screen shows: the action bar title and subtitle, each tab, and the rows of every visible
 * fragment's list. main runs this class through JUnitCore and exits with 0 on success, 1
 * otherwise. start builds Main from a launcher intent, and find and texts walk the view tree
 * depth-first to collect what a user would see.
 */
package com.braladex.polyglotenglishreading;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.braladex.polyglotenglishreading.activities.Main;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the app in its host, Robolectric: the Application from the manifest, then Main as the launcher
 * intent launches it, and prints what the screen shows. A launcher, not a test: it asserts nothing.
 * Run with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    public static void main(String[] args) {
        // Set before runClasses, so the Robolectric run that follows sees it.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Main main = Robolectric.buildActivity(Main.class, launch).setup().get();
        // Runs posted work so tabs and fragment lists are filled before printing.
        ShadowLooper.idleMainLooper();
        ActionBar bar = main.getSupportActionBar();
        System.out.println("Title:    " + bar.getTitle());
        System.out.println("Subtitle: " + bar.getSubtitle());
        TabLayout tabs = find(main.getWindow().getDecorView(), TabLayout.class);
        // tabs is null when the screen has no TabLayout, and then no tab lines print.
        for (int i = 0; tabs != null && i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // Prints each part that is present; a selected tab with only an icon prints "Tab 0:
            // (icon) [selected]".
            System.out.println("Tab " + i + ":    " + (tab.getText() != null ? tab.getText() + " " : "") + (tab.getIcon() != null ? "(icon)" : "")
                    + (tab.isSelected() ? " [selected]" : ""));
        }
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Skips fragments without a view or not visible, so hidden pages are not printed.
            if (fragment.getView() == null || !fragment.isVisible()) continue;
            System.out.println("List " + fragment.getClass().getSimpleName() + ":");
            // Only the first AdapterView found in depth-first order is listed.
            android.widget.AdapterView<?> list = find(fragment.getView(), android.widget.AdapterView.class);
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                List<String> texts = new ArrayList<>();
                // Each row is built fresh from the adapter, so rows off screen are printed too.
                View row = list.getAdapter().getView(i, null, list);
                texts(row, texts);
                // the lesson list dims the lessons that are not open
                System.out.println("  " + String.join(" | ", texts) + (row.getAlpha() < 1 ? "  [closed]" : ""));
            }
        }
    }

    /**
     * Returns the view itself if it is of the type, else the first match found among its children
     * in order, or null when there is none.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void texts(View view, List<String> out) {
        // A view that is not visible is dropped with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
