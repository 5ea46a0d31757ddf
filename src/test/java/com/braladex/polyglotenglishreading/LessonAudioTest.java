/*
 * Robolectric tests that use the lesson screen's buttons through real clicks and touches. State is
 * checked through activity.currentState, the shadow media players collected in setUp, the last
 * TextToSpeech shadow and AudioPlayer.ap. Simulated time is moved on with idle(ms), so segment
 * ends, engine timeouts and the recording limit fire on the main looper. Process-wide state,
 * namely the speech singleton, its decline flag and ScheduleHelper's audio work, is reset around
 * each test so nothing leaks from one test into the next.
 */
package com.braladex.polyglotenglishreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaRecorder;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.braladex.polyglotenglishreading.activities.HtmlHelp;
import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.lesson.PrefsHolder;
import app.lesson.AudioPlayer;
import app.lesson.LessonData;
import app.lesson.LessonRecorder;
import app.lesson.ScheduleHelper;
import app.speech.SpeechManager;

/**
 * Listen to the word (bundled segment or text-to-speech), record and replay one's own
 * voice, the translation popup and the help pages, each from its button on the lesson screen.
 * Lesson 1's words have bundled segments (assets/sounds/lesson01.*), lesson 2's go to TTS.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonAudioTest {
    /** Every player the app creates. */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // the speech manager and its decline flag are process-wide; each test starts with no engine
        SpeechManager.instance = null;
        SpeechManager.installDeclined = false;
        // every media source is a playable 1.8 s clip, the length of lesson01.mp3
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1800, 0));
        // Each MediaPlayer the app creates adds its shadow here, so tests count how many players a
        // word or a link made.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Application app = RuntimeEnvironment.getApplication();
        // The record tests need the microphone permission granted before the screen is touched.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // these tests listen to the word; LessonStudyTest covers the recognizer. The lesson screen reads its settings through
        // PrefsHolder, which keeps the preferences object of the first test's application.
        PrefsHolder.getPrefs().edit().clear().putBoolean("autoStartRecognition", false).commit();
    }

    @After
    public void tearDown() {
        // Stops whatever audio work ScheduleHelper still holds, so nothing from this test runs
        // during the next one.
        ScheduleHelper.cancelAll();
        SpeechManager.instance = null;
        SpeechManager.installDeclined = false;
    }

    private static ActivityController<LessonActivity> launch(int lesson) {
        // lesson_number picks the lesson; setup() plus idling lets the first word appear and, when
        // it is new, start playing before the test looks.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("lesson_number", lesson);
        ActivityController<LessonActivity> controller = Robolectric.buildActivity(LessonActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Text of the word view; empty when the lesson has no current word.
     */
    private static String word(LessonActivity activity) {
        return ((TextView) activity.findViewById(R.id.wordTextView)).getText().toString();
    }

    private static void idle(long ms) {
        // Advances the main looper's clock by ms and runs every message due by then; this is how
        // segment ends and timeouts are reached.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /** The start of the bundled segment the current player plays from. */
    private static int playingFrom() {
        // Needs a live, really playing player. No time has passed since playback began when this
        // is read, so the position is where playback was started.
        assertNotNull("a player is playing", AudioPlayer.ap);
        assertTrue(shadowOf(AudioPlayer.ap).isReallyPlaying());
        return AudioPlayer.ap.getCurrentPosition();
    }

    private static void touch(View view, int action) {
        // A single event at (0, 0) with the given action, dispatched to the view and then
        // recycled.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void listenSaysTheWordByTextToSpeechOnceTheEngineHasStarted() {
        LessonActivity activity = launch(2).get();
        String word = word(activity);
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        assertNotNull("a lesson-2 word has no bundled audio: text-to-speech is started", tts);
        // a new word of stage 1 is said at once. Like a device's, the engine knows no language and
        // says nothing until it has reported its start (onInit), so the word waits for it
        assertTrue(shadowOf(tts).getSpokenTextList().isEmpty());
        // The screen stays in state 7 while the word waits for the engine.
        assertEquals(7, activity.currentState);

        // the engine starts and knows US English: the waiting word is said, the lesson goes on
        ShadowTextToSpeech.addLanguageAvailability(Locale.US);
        // The shadow engine never reports by itself, so the test calls its stored OnInitListener
        // directly.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(word), shadowOf(tts).getSpokenTextList());
        // US English is set on the engine, the only language made available just above.
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());
        assertEquals(2, activity.currentState);

        activity.findViewById(R.id.listenImageView).performClick();
        assertEquals("speaking", 6, activity.currentState);
        ShadowLooper.idleMainLooper();
        // Two utterances of the same word: the one said at the start and the one from the button.
        assertEquals(Arrays.asList(word, word), shadowOf(tts).getSpokenTextList());
        assertEquals("the end of the speech returns to idle", 2, activity.currentState);
        // No MediaPlayer is made at all for a word spoken by text-to-speech.
        assertTrue(players.isEmpty());
    }

    /**
     * Clicks listen and lets the engine report success with no language added, then checks that
     * the install_tts_data offer is showing and returns it.
     */
    private static AlertDialog engineStartsWithoutUsEnglish(LessonActivity activity) {
        activity.findViewById(R.id.listenImageView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(6, activity.currentState);
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        ShadowLooper.idleMainLooper();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        assertEquals(activity.getString(R.string.install_tts_data), shadowOf(offer).getMessage().toString());
        return offer;
    }

    @Test
    public void ttsEngineThatNeverStartsOrLacksTheLanguageDoesNotHoldUpTheLesson() {
        // the engine never reports: the word is given up after a while and the lesson goes on
        LessonActivity activity = launch(2).get();
        assertEquals(7, activity.currentState);
        // After 3000 ms without any report from the engine, the waiting word is dropped and the
        // state is back to 2.
        idle(3000);
        assertEquals(2, activity.currentState);

        // the engine starts without US English data: the install offer; Install opens the
        // system's installer and lets the waiting word go
        AlertDialog offer = engineStartsWithoutUsEnglish(activity);
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The system's install screen is started from the application context, so it is read from
        // the application's shadow, not the activity's.
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA, install.getAction());
        assertEquals(2, activity.currentState);

        // declined: words are no longer spoken, and listening still ends at once
        offer = engineStartsWithoutUsEnglish(activity);
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The flag is process-wide, which is why setUp and tearDown reset it.
        assertTrue(SpeechManager.installDeclined);
        idle(3000);
        assertEquals(2, activity.currentState);
        activity.findViewById(R.id.listenImageView).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.currentState);
        assertTrue(shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getSpokenTextList().isEmpty());
    }

    @Test
    public void listenPlaysTheBundledSegmentOfTheWord() {
        LessonActivity activity = launch(1).get();
        String word = word(activity);
        // The cache maps a word to its file and to the start and end of its segment; this word's
        // segment lies in sounds/lesson01.mp3.
        ScheduleHelper.CachedFile segment = ScheduleHelper.cache.get(word);
        assertEquals("sounds/lesson01.mp3", segment.fileName);
        // the new word was played at once from its segment; the lesson goes on at its end
        assertEquals(1, players.size());
        // 2000 ms is past the 1800 ms length every clip has here, so the first playback has ended
        // and its player is released.
        idle(2000);
        assertNull(AudioPlayer.ap);
        assertEquals(2, activity.currentState);

        activity.findViewById(R.id.listenImageView).performClick();
        assertEquals(6, activity.currentState);
        ShadowLooper.idleMainLooper();
        // Listen plays from the segment's start; idling exactly end - start ms then reaches the
        // segment's end.
        assertEquals(segment.start, playingFrom());
        idle(segment.end - segment.start);
        assertNull("released at the segment's end", AudioPlayer.ap);
        assertEquals(2, activity.currentState);
        // A second player: each playback so far used a MediaPlayer of its own.
        assertEquals(2, players.size());
        assertNull("no text-to-speech for a bundled word", SpeechManager.instance);
    }

    @Test
    public void holdingTheRecordButtonRecordsAndReleasingReplaysThenSaysTheWord() throws IOException {
        LessonActivity activity = launch(1).get();
        // lessonCore holds filePath, where the kept recording ends up.
        LessonRecorder lesson = activity.lessonCore;
        ScheduleHelper.CachedFile segment = ScheduleHelper.cache.get(word(activity));
        // Waits out the first word's playback so the screen is idle before the record button is
        // pressed.
        idle(2000);
        View record = activity.findViewById(R.id.listenUserImageView);

        touch(record, MotionEvent.ACTION_DOWN);
        // Right after the press the state is 3; only 200 ms later is the recording under way.
        assertEquals(3, activity.currentState);
        idle(200);
        assertEquals("recording", 4, activity.currentState);
        MediaRecorder recorder = activity.getRecorderController().recorder;
        ShadowMediaRecorder shadow = shadowOf(recorder);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        assertEquals(MediaRecorder.AudioSource.MIC, shadow.getAudioSource());
        assertEquals(MediaRecorder.OutputFormat.THREE_GPP, shadow.getOutputFormat());
        // The recorder writes to temp.3gp; the test writes three bytes there itself so the file
        // has content.
        assertTrue(shadow.getOutputPath().endsWith("/temp.3gp"));
        // the microphone fills the file
        try (FileOutputStream out = new FileOutputStream(shadow.getOutputPath())) {
            out.write(new byte[] {1, 2, 3});
        }

        // After release temp.3gp no longer exists and uservoice.3gp, at lessonCore.filePath, does.
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals("uservoice.3gp", new File(lesson.filePath).getName());
        assertTrue(new File(lesson.filePath).exists());
        assertFalse(new File(shadow.getOutputPath()).exists());
        assertEquals("replaying", 5, activity.currentState);
        ShadowLooper.idleMainLooper();
        // The replay player's data source is the kept recording file.
        assertEquals(DataSource.toDataSource(lesson.filePath), shadowOf(AudioPlayer.ap).getDataSource());
        assertTrue(shadowOf(AudioPlayer.ap).isReallyPlaying());

        // at the end of the recording the word is said from its segment, then idle
        idle(1800);
        // idle(1800) ends the 1800 ms replay; the word's segment then plays, and idle(end - start)
        // ends it.
        assertEquals(segment.start, playingFrom());
        idle(segment.end - segment.start);
        assertEquals(2, activity.currentState);
    }

    @Test
    public void recordingStopsByItselfAfterTenSeconds() throws IOException {
        LessonActivity activity = launch(1).get();
        idle(2000);
        View record = activity.findViewById(R.id.listenUserImageView);
        touch(record, MotionEvent.ACTION_DOWN);
        idle(200);
        ShadowMediaRecorder shadow = shadowOf(activity.getRecorderController().recorder);
        try (FileOutputStream out = new FileOutputStream(shadow.getOutputPath())) {
            out.write(new byte[] {1, 2, 3});
        }
        // The limit is timed from when recording began, not from the press: 200 + 9,900 ms after
        // the press the recorder still runs, and 100 ms more releases it.
        idle(9_900);
        assertEquals(ShadowMediaRecorder.STATE_RECORDING, shadow.getState());
        idle(100);
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, shadow.getState());
        assertEquals(5, activity.currentState);
        assertTrue(new File(activity.lessonCore.filePath).exists());
        // the late release changes nothing
        touch(record, MotionEvent.ACTION_UP);
        assertEquals(5, activity.currentState);
    }

    /** A device's recorder: stop() fails when nothing was recorded yet, start() while another app holds the microphone. */
    @Implements(MediaRecorder.class)
    public static class DeviceRecorder extends ShadowMediaRecorder {
        /**
         * Static so the test can switch the failure between presses; last keeps the shadow of the
         * most recently started recorder.
         */
        static boolean microphoneInUse;
        static DeviceRecorder last;

        @Implementation
        @Override
        protected void start() {
            last = this;
            // Throws before super.start(), so this recorder never reaches the recording state.
            if (microphoneInUse) throw new IllegalStateException("start failed");
            super.start();
        }

        @Implementation
        @Override
        protected void stop() {
            // Every stop() throws, so the test sees how a failed stop is handled.
            throw new RuntimeException("stop failed");
        }
    }

    @Test
    @Config(shadows = DeviceRecorder.class)
    public void aRecorderThatFailsToStopOrStartIsReleased() {
        LessonActivity activity = launch(1).get();
        idle(2000);
        View record = activity.findViewById(R.id.listenUserImageView);
        // released right after the start: nothing is recorded yet, so stop() fails
        DeviceRecorder.microphoneInUse = false;
        touch(record, MotionEvent.ACTION_DOWN);
        idle(200);
        touch(record, MotionEvent.ACTION_UP);
        // Although stop() threw, the recorder was released and the controller no longer keeps it.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, DeviceRecorder.last.getState());
        assertNull(activity.getRecorderController().recorder);
        // Ten more seconds: no late timer from the failed recording moves the screen off state 2.
        idle(10_000);
        assertEquals(2, activity.currentState);

        // another app holds the microphone: the start fails and the lesson screen goes on
        DeviceRecorder.microphoneInUse = true;
        touch(record, MotionEvent.ACTION_DOWN);
        idle(200);
        // The start threw, yet 200 ms after the press the recorder is already released and none is
        // kept.
        assertEquals(ShadowMediaRecorder.STATE_RELEASED, DeviceRecorder.last.getState());
        assertNull("nothing is recording", activity.getRecorderController().recorder);
    }

    @Test
    public void tapWithNoRecordingExplainsListeningToYourself() {
        LessonActivity activity = launch(1).get();
        idle(2000);
        View record = activity.findViewById(R.id.listenUserImageView);
        touch(record, MotionEvent.ACTION_DOWN);
        // Press and release with no time between: recording never began, so the self_listen_manual
        // dialog is shown instead.
        touch(record, MotionEvent.ACTION_UP);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.self_listen_manual), shadowOf(dialog).getMessage().toString());
        assertEquals(2, activity.currentState);
        // A second of idling shows that no delayed recording or playback starts after the quick
        // tap.
        idle(1000);
        assertNull("nothing recorded", activity.getRecorderController().recorder);
        assertNull(AudioPlayer.ap);
    }

    @Test
    public void translateShowsTheWordAndItsTranslationOnlyWhenThereIsAWord() {
        LessonActivity activity = launch(1).get();
        String word = word(activity);
        activity.findViewById(R.id.translateView).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        String en = ((TextView) dialog.findViewById(R.id.enTextView)).getText().toString();
        String ru = ((TextView) dialog.findViewById(R.id.translateTextView)).getText().toString();
        assertEquals(word, en);
        // English words of lesson 1, each followed by its Russian translation; the entry after the
        // current word is the expected translation.
        List<String> lesson1 = Arrays.asList("cat", "кот", "hat", "шляпа", "bag", "сумка", "pen", "ручка", "bed", "кровать", "red", "красный");
        assertEquals(lesson1.get(lesson1.indexOf(word) + 1), ru);
        dialog.dismiss();

        // a lesson with every word learned has no current word: nothing opens
        LessonData words = Program.instance.openLesson(3).lessonData;
        for (LessonData.WordGroup group : words.groups) {
            for (LessonData.WordItem item : group.words) {
                // Every word of lesson 3 gets rank 4 and the queue is built again before
                // launching, so the screen opens with an empty word.
                item.rank = 4;
            }
        }
        words.buildQueue(true);
        LessonActivity done = launch(3).get();
        assertEquals("", word(done));
        done.findViewById(R.id.translateView).performClick();
        // The latest dialog is still the dismissed one: the translate click opened nothing new.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void helpButtonsOpenTheirPagesWhoseWordLinksPlay() {
        LessonActivity activity = launch(1).get();
        // Lets the first word's playback end before the help buttons are clicked.
        idle(2000);
        activity.findViewById(R.id.transcriptionView).performClick();
        // The transcription button opens transcription_help.html; the help button opens the
        // lesson's own page, lesson01_help.html for lesson 1.
        Intent transcription = shadowOf(activity).getNextStartedActivity();
        assertEquals("help/transcription_help.html", transcription.getStringExtra("fileName"));
        activity.findViewById(R.id.helpView).performClick();
        Intent help = shadowOf(activity).getNextStartedActivity();
        assertEquals(HtmlHelp.class.getName(), help.getComponent().getClassName());
        assertEquals("help/lesson01_help.html", help.getStringExtra("fileName"));

        ActivityController<HtmlHelp> page = Robolectric.buildActivity(HtmlHelp.class, help).setup();
        WebView web = page.get().findViewById(R.id.helpWebView);
        // HtmlHelp loads its fileName extra from the app's assets folder and takes help_full as
        // its title.
        assertEquals("file:///android_asset/help/lesson01_help.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.help_full), page.get().getTitle().toString());

        // the link "cat,hat,bag.mp3" plays the three words' segments in order
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/help/cat,hat,bag.mp3"));
        // Players made so far, so the counts below measure only those created for the links.
        int played = players.size();
        for (String w : new String[] {"cat", "hat", "bag"}) {
            // Each pass idles so the next word starts, checks that it starts at its own segment,
            // then waits out that segment's length.
            ShadowLooper.idleMainLooper();
            ScheduleHelper.CachedFile segment = ScheduleHelper.cache.get(w);
            assertEquals(w, segment.start, playingFrom());
            idle(segment.end - segment.start);
        }
        assertEquals(played + 3, players.size());
        assertNull(AudioPlayer.ap);

        // leaving the page stops the words
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/help/pen%2Cbed%2Cred.mp3"));
        ShadowLooper.idleMainLooper();
        assertEquals(ScheduleHelper.cache.get("pen").start, playingFrom());
        // Pausing the page releases the player at once. Two seconds later the count is played + 4,
        // three players for the first link and one for pen, so bed and red never played.
        page.pause();
        assertNull(AudioPlayer.ap);
        idle(2000);
        assertEquals(played + 4, players.size());
    }
}
