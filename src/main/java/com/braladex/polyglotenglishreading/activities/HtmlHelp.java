/*
 * Shows a help page from the app's bundled assets in a WebView, taking the file name from the
 * intent's "fileName" extra. Before loading, it opens the lesson given by the "lesson_number"
 * extra on the shared Program instance. Page links containing ".mp3" are not followed; instead the
 * sound names in the link's last path segment go to ScheduleHelper for playback. Pausing the
 * screen cancels every scheduled sound, so playback stops when the help page is left.
 */
package com.braladex.polyglotenglishreading.activities;

import android.media.AudioManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.braladex.polyglotenglishreading.Program;

import androidx.appcompat.app.ActionBar;

import kotlin.Lazy;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import app.lesson.ScheduleHelper;

import kotlin.jvm.internal.Intrinsics;

import app.theme.ColorUtils;

import app.util.AppLog;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import java.net.URLDecoder;
import java.util.List;

public final class HtmlHelp extends DataUpdateActivity {
    /**
     * Looked up on the first getValue and cached after that; the first access happens after
     * setContentView in onCreate, since before that findViewById finds no view.
     */
    public final Lazy webView;

    public HtmlHelp() {
        this.webView = LazyKt.lazy(new Function0() {
            @Override
            public final Object invoke() {
                return (WebView) findViewById(com.braladex.polyglotenglishreading.R.id.helpWebView);
            }
        });
    }

    @Override
    public final void onCreate(Bundle state) {
        ColorUtils.applyTheme(this);
        // While this screen is in front, the hardware volume keys adjust the music stream.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        super.onCreate(state);
        ActionBar actionBar = getSupportActionBar();
        // checkNotNull throws a NullPointerException if the activity has no support action bar, so
        // the theme must provide one.
        Intrinsics.checkNotNull(actionBar);
        actionBar.setHomeButtonEnabled(true);
        actionBar = getSupportActionBar();
        Intrinsics.checkNotNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        setTitle(com.braladex.polyglotenglishreading.R.string.help_full);
        setContentView(com.braladex.polyglotenglishreading.R.layout.html_help);
        Program program = Program.instance;
        Intrinsics.checkNotNull(program);
        // A missing extra opens lesson 1; Program.instance must already be set, or checkNotNull
        // throws.
        program.openLesson(this.getIntent().getIntExtra("lesson_number", 1));
        ((WebView) this.webView.getValue()).getSettings().setBuiltInZoomControls(true);
        ((WebView) this.webView.getValue()).getSettings().setDisplayZoomControls(false);
        ((WebView) this.webView.getValue()).setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                super.onPageFinished(view, url);
            }

            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intrinsics.checkNotNullParameter(view, "view");
                Intrinsics.checkNotNullParameter(url, "url");
                boolean handled = false;
                // Links to .mp3 files play the comma-separated sounds named in the file name instead of navigating
                if (StringsKt.contains(url, ".mp3", false)) {
                    try {
                        String decodedUrl = URLDecoder.decode(url, "UTF-8");
                        Intrinsics.checkNotNullExpressionValue(decodedUrl, "decodedUrl");
                        List parts = new Regex("/").split(decodedUrl, 0);
                        String[] segments = (String[]) parts.toArray(new String[0]);
                        String lastSegment = segments[segments.length - 1];
                        String soundNames = StringsKt.replace(lastSegment, ".mp3", "", false);
                        List sounds = StringsKt.split(soundNames, new String[]{","}, false, 0);

                        // A playback failure is logged, while a decoding or splitting failure is
                        // dropped silently by the outer catch; in both cases the link still counts
                        // as handled, so the WebView never navigates to it.
                        try {
                            ScheduleHelper.schedule(sounds, null);
                        } catch (Exception playError) {
                            AppLog.logError(playError);
                        }
                    } catch (Exception ignored) {
                    }

                    handled = true;
                }

                // Returning false lets the WebView load any link without ".mp3" itself; the
                // contains check is case-sensitive, so ".MP3" links load normally.
                return handled;
            }
        });
        // Without the extra, the string concatenation makes the URL end in the text "null".
        String fileName = this.getIntent().getStringExtra("fileName");
        ((WebView) this.webView.getValue()).loadUrl("file:///android_asset/" + fileName);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The fixed id is handled like a back press and consumed; every other item falls through
        // to the superclass.
        if (item.getItemId() == 16908332) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        ScheduleHelper.cancelAll();
        super.onPause();
    }
}
