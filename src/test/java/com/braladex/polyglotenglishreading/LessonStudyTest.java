/*
 * Drives the lesson screen through Robolectric. Each test builds LessonActivity from an intent and
 * feeds recognizer results or errors to the most recent ShadowSpeechRecognizer. It then advances
 * the main looper by fixed amounts of virtual time, so the app's delayed steps (result pause, next
 * word, dialogs) get to run. Helpers open a lesson, answer, press dialog buttons and read views;
 * others read the saved progress back as JSON from the default shared preferences, under keys from
 * LessonManager. Tests share the static preferences, Program.instance and the Parse user: setUp
 * clears the preferences and tearDown logs the user out. The idle after each action is needed
 * because posted work runs only when the looper is advanced.
 */
package com.braladex.polyglotenglishreading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.braladex.polyglotenglishreading.activities.lesson.LessonActivity;
import com.parse.ParseCloud;
import com.parse.ParseUser;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.lesson.LessonData;
import app.lesson.LessonManager;
import app.lesson.PrefsHolder;
import app.payment.PurchaseUtils;

/**
 * Studying a lesson on the lesson screen as the app opens it (LessonActivity with extra lesson_number): the
 * word, the spoken answer through the speech recognizer (Robolectric's shadow gives the results), the score,
 * the navigation and the passing of a lesson. Text-to-speech never initialises here, so every spoken word
 * ends at once; the result sound ends at once too (the host's MediaPlayer fails on the asset, and the app goes
 * on as after a finished sound).
 */
@RunWith(RobolectricTestRunner.class)
public class LessonStudyTest {
    /**
     * Android's default preferences file name, the package name plus "_preferences"; prefs() opens
     * it to read what the app stored.
     */
    private static final String PREFS = "com.braladex.polyglotenglishreading_preferences";
    /**
     * Lesson 1's words in the order ratings() writes them; the first test also indexes its
     * transcription list by this order. Index 5, "red", is the word ratings() gives 2 tries
     * instead of 3.
     */
    private static final List<String> LESSON1 = Arrays.asList("cat", "hat", "bag", "pen", "bed", "red");

    @Before
    public void setUp() {
        // The app keeps its settings object in a static; clear what an earlier test left in it.
        PrefsHolder.getPrefs().edit().clear().commit();
    }

    @After
    public void tearDown() {
        // The purchase test logs a Parse user in; logging out keeps later tests from starting as
        // that user with its purchase.
        ParseUser.logOut();
    }

    @Test
    public void rightAnswerRaisesTheWordAndIsSaved() {
        LessonActivity lesson = open(1, true);
        assertEquals("Lesson 1", lesson.getSupportActionBar().getTitle().toString());
        String word = text(lesson, R.id.wordTextView);
        // New words come group by group: the first word is from the first group.
        assertTrue(word, Arrays.asList("cat", "hat", "bag").contains(word));
        // The transcription is picked by the word's index in LESSON1, so "hat" at index 1 expects
        // "[hæt]". Only three are listed because the first word must come from the first group.
        assertEquals("[" + Arrays.asList("kæt", "hæt", "bæɡ").get(LESSON1.indexOf(word)) + "]", text(lesson, R.id.transcriptionTextView));
        assertEquals(0, filledStars(lesson));
        assertEquals("0.0", text(lesson, R.id.percent));
        assertListening(lesson);

        // The first hypothesis is wrong and the second holds the word in capitals inside a
        // sentence. The right result that follows shows that a later hypothesis can match and that
        // case and the words around it do not prevent a match.
        say("bat", "I said " + word.toUpperCase() + "!");
        idle(100);
        assertEquals(lesson.getString(R.string.label_right), text(lesson, R.id.answerResultTextView));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.answerResultImageView).getVisibility());
        assertEquals(1, filledStars(lesson));
        assertEquals("0.2", text(lesson, R.id.percent)); // 1 point of 6 words * 3
        // The saved entry holds "r" 1 and "v" 1. The next lesson screen reads this "r" back as
        // rank 2 (see the item check below).
        JSONObject saved = savedWord(1, word);
        assertEquals(1, saved.optInt("r"));
        assertEquals(1, saved.optInt("v"));

        // Two seconds is past the one-second pause on the answer, so by now the next word is shown
        // and listening has started again.
        idle(2000);
        String next = text(lesson, R.id.wordTextView);
        assertNotEquals(word, next);
        assertListening(lesson);

        // The progress is read back by a new lesson screen, as after a restart of the process.
        Program.instance.currentLesson = null;
        LessonActivity again = open(1, true);
        assertEquals("0.2", text(again, R.id.percent));
        // The word just answered right is not the one offered first on the new screen.
        assertNotEquals(word, text(again, R.id.wordTextView));
        LessonData.WordItem item = find(again, word);
        // Stored "r" 1 comes back as rank 2, the same one-step shift as the lesson status noted in
        // nearlyPassedLesson.
        assertEquals(2, item.rank);
        assertEquals(1, item.value);
    }

    @Test
    public void twoWrongAnswersOfferTryAgainOrSkip() {
        LessonActivity lesson = open(1, true);
        String word = text(lesson, R.id.wordTextView);
        ImageView next = lesson.findViewById(R.id.nextWordImageView);
        // The next arrow is dimmed to 0.3 while the word has not yet been failed twice; after the
        // second wrong answer it is at 1.0.
        assertEquals(0.3f, next.getAlpha(), 0.01f);

        // "a <word>s" holds the word only inside a longer token, and the test expects that to
        // count as wrong.
        say("dog", "a " + word + "s");
        idle(100);
        assertEquals(lesson.getString(R.string.label_wrong), text(lesson, R.id.answerResultTextView));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.answerResultImageView).getVisibility());
        // After the result pause the word is spoken again (which ends at once here) and a
        // recognizer is listening again.
        idle(1500);
        // The word is said again and the recognizer listens again.
        assertListening(lesson);

        say("dog");
        idle(1500);
        assertEquals(lesson.getString(R.string.label_try_again_or_skip), text(lesson, R.id.answerResultTextView));
        assertEquals(word, text(lesson, R.id.wordTextView));
        assertEquals(1.0f, next.getAlpha(), 0.01f);
        assertEquals(0, filledStars(lesson));
        // An empty string means no word rating was written for lesson 1: wrong answers alone save
        // nothing.
        assertEquals("", storedRating(1));

        // Try again with the microphone button.
        lesson.findViewById(R.id.speakButtonLayout).performClick();
        // 300 ms lets the click's restart of recognition run on the looper.
        idle(300);
        assertListening(lesson);
        say(word);
        idle(100);
        assertEquals(lesson.getString(R.string.label_right), text(lesson, R.id.answerResultTextView));
        assertEquals(1, savedWord(1, word).optInt("r"));
    }

    @Test
    public void nextSkipsAfterConfirmingAndPreviousShowsTheLastWord() {
        LessonActivity lesson = open(1, false);
        String first = text(lesson, R.id.wordTextView);
        ImageView next = lesson.findViewById(R.id.nextWordImageView);
        ImageView prev = lesson.findViewById(R.id.prevWordImageView);
        assertEquals(0.3f, prev.getAlpha(), 0.01f);
        // Before any try the next arrow does nothing, even after a second of idling.
        next.performClick();
        idle(1000);
        assertEquals("an unanswered word is not skipped", first, text(lesson, R.id.wordTextView));

        // Two wrong answers put the word in the try-again-or-skip state, which is what lets the
        // next arrow act.
        say("dog");
        idle(500);
        say("dog");
        idle(500);
        next.performClick();
        idle(100);
        // The first skip asks to confirm.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("the first skip asks to confirm", confirm);
        assertTrue(confirm.isShowing());
        yes(confirm);
        idle(1000);
        String second = text(lesson, R.id.wordTextView);
        assertNotEquals(first, second);
        // The skipped word is saved with "s" 1, "v" 1 and "r" 0, although it had two wrong
        // answers.
        JSONObject failed = savedWord(1, first);
        assertEquals(1, failed.optInt("s"));
        assertEquals(1, failed.optInt("v"));
        assertEquals(0, failed.optInt("r"));
        assertListening(lesson);

        prev.performClick();
        idle(1000);
        assertEquals(first, text(lesson, R.id.wordTextView));
        assertEquals("[" + find(lesson, first).transcription + "]", text(lesson, R.id.transcriptionTextView));
        // On the first word the previous arrow is dimmed again, and next is fully shown because
        // there is a later word to return to.
        assertEquals(1.0f, next.getAlpha(), 0.01f);
        assertEquals(0.3f, prev.getAlpha(), 0.01f);
        // The recognizer that was listening to the current word ends late (speech timeout): dropped.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_SPEECH_TIMEOUT);
        idle(100);
        // The answer label stays empty: the late error from the recognizer of the newer word is
        // not shown on the earlier word.
        assertEquals("", text(lesson, R.id.answerResultTextView));

        // Back to the current word, which is still to be answered; no second confirmation.
        ShadowAlertDialog.reset();
        next.performClick();
        idle(1000);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(second, text(lesson, R.id.wordTextView));
        assertListening(lesson);
        // The second word has not been answered, so it has no saved entry.
        assertFalse(savedRating(1).has(second));
    }

    @Test
    public void passingTheLessonOpensTheNextOneButItIsNotActivated() {
        LessonActivity lesson = nearlyPassedLesson();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lesson.getString(R.string.next_lesson_not_activated), shadowOf(offer).getMessage().toString());
        yes(offer);
        assertTrue(lesson.isFinishing());
        // The next lesson is not activated, so the screen finishes with result code 2 rather than
        // RESULT_OK.
        assertEquals(2, shadowOf(lesson).getResultCode());
    }

    @Test
    public void passingTheLessonOpensTheNextOneWhenPurchased() {
        // A random id makes each run log in as a new user. The purchase is then recorded for that
        // user and PurchaseUtils.appId, and the assertion below checks that hasPurchases reports
        // it.
        ParseUser.logInWithInBackground("google", Collections.singletonMap("id", UUID.randomUUID().toString()));
        ParseCloud.recordPurchase(PurchaseUtils.appId, "com.braladex.polyglotenglishreading.premium_1");
        assertTrue(PurchaseUtils.hasPurchases(PurchaseUtils.appId).getResult());

        LessonActivity lesson = nearlyPassedLesson();
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lesson.getString(R.string.you_have_access_to_next_lesson), shadowOf(offer).getMessage().toString());
        yes(offer);
        assertTrue(lesson.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());
    }

    @Test
    public void theLastLearnedWordEndsTheLesson() {
        // Every word learned but "red", the only one left.
        Program.instance.getDatabase().saveWordsRating(1, ratings(3, 3, 3, 3, 3, 2));
        LessonActivity lesson = open(1, false);
        assertEquals("red", text(lesson, R.id.wordTextView));
        assertEquals("", text(lesson, R.id.transcriptionTextView)); // hidden at stage 3
        // Rank ordinal 2 shows as two filled stars.
        assertEquals(2, filledStars(lesson));
        // "read" is accepted for "red" as its alternative.
        say("read");
        idle(2000);
        assertEquals("5.0", text(lesson, R.id.percent));
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(done);
        assertEquals(lesson.getString(R.string.you_completed_the_lesson, 1), shadowOf(done).getMessage().toString());
        yes(done);
        assertTrue(lesson.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lesson).getResultCode());
    }

    @Test
    public void withoutTheMicrophoneTheAppAsksAndARefusalStopsListening() {
        // The record-audio permission is not granted here, unlike in open(), so the app asks first
        // and creates no recognizer until a grant arrives.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("lesson_number", 1);
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        idle(500);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lesson.getString(R.string.recognizer_permission_query), shadowOf(ask).getMessage().toString());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        yes(ask);
        String[] asked = shadowOf(lesson).getLastRequestedPermission().requestedPermissions;
        assertEquals("android.permission.RECORD_AUDIO", asked[0]);
        // The request code is kept so that the denial and the later grant can be delivered as
        // results of this same request.
        int code = shadowOf(lesson).getLastRequestedPermission().requestCode;

        // Denying shows the refusal message, hides the automatic-start label and still creates no
        // recognizer.
        lesson.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(lesson.getString(R.string.recognizer_permission_denied), shadowOf(error).getMessage().toString());
        // The automatic start is off: its label is gone.
        assertEquals(View.GONE, lesson.findViewById(R.id.autoTextView).getVisibility());
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());

        // The microphone button asks again; a grant starts listening.
        yes(error);
        lesson.findViewById(R.id.speakButtonLayout).performClick();
        idle(100);
        yes(ShadowAlertDialog.getLatestAlertDialog());
        // The grant is given to the shadow before the result is delivered, so any permission check
        // the app makes after the result also succeeds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        lesson.onRequestPermissionsResult(code, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        idle(300);
        assertListening(lesson);
    }

    @Test
    public void aRecognizerErrorShowsItsMessageAndCountsAsATry() {
        LessonActivity lesson = open(1, true);
        String word = text(lesson, R.id.wordTextView);
        // A network error shows its own message with the result image and counts as a try; after
        // the pause the app listens again.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        idle(100);
        assertEquals(lesson.getString(R.string.answer_could_not_be_recognized_network_problem), text(lesson, R.id.answerResultTextView));
        assertEquals(View.VISIBLE, lesson.findViewById(R.id.answerResultImageView).getVisibility());
        idle(1500);
        assertListening(lesson);

        // A second error, no match, counts as the second try: the word stays, next becomes active,
        // and nothing is saved.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        idle(1500);
        assertEquals(lesson.getString(R.string.answer_could_not_be_recognized), text(lesson, R.id.answerResultTextView));
        assertEquals(word, text(lesson, R.id.wordTextView));
        assertEquals(1.0f, lesson.<ImageView>findViewById(R.id.nextWordImageView).getAlpha(), 0.01f);
        assertEquals("", storedRating(1));
    }

    /**
     * Lesson 1 with 4 words learned and "red" and "bed" at stage 3: rating 16 * 5 / 18 = 4.4. "red" comes first
     * (fewer tries); answering it ("read", its alternative) brings the rating to 4.7, which passes the lesson.
     */
    private LessonActivity nearlyPassedLesson() {
        LessonManager lessons = Program.instance.getDatabase();
        // Four words at ordinal 3 and "bed" and "red" at 2 make 4 * 3 + 2 * 2 = 16 points.
        lessons.saveWordsRating(1, ratings(3, 3, 3, 3, 2, 2));
        // Stores the lesson rating as 16 * 5 / 18, about 4.44, which the screen shows as "4.4".
        // After "red" reaches 3 the total is 17 * 5 / 18, about 4.72, shown as "4.7".
        lessons.updateRating(16 * 5f / 18, 1, true);
        // Lesson 2 must still be locked, so that the unlock checked below comes from this answer.
        assertFalse(lessons.isUnlocked(2));
        LessonActivity lesson = open(1, false);
        assertEquals("4.4", text(lesson, R.id.percent));
        assertEquals("red", text(lesson, R.id.wordTextView));
        say("Read.");
        idle(2000);
        assertEquals("4.7", text(lesson, R.id.percent));
        assertTrue("the next lesson is open", lessons.isUnlocked(2));
        assertTrue(storedInfo(1).contains("\"status\":1")); // status 2, stored as its ordinal
        // After "red" the other word left at ordinal 2, "bed", comes next.
        assertEquals("bed", text(lesson, R.id.wordTextView));
        return lesson;
    }

    /** Saved progress of lesson 1 in the app's format: rank ordinal per word in LESSON1 order; 3 tries each, "red" 2. */
    private static String ratings(int... ranks) {
        // Builds the JSON by hand. For example, ratings(3, 2) gives
        // {"words":{"cat":{"r":3,"v":3},"hat":{"r":2,"v":3}}}. More than six ranks would go past
        // the end of LESSON1 and throw.
        StringBuilder words = new StringBuilder();
        for (int i = 0; i < ranks.length; i++) {
            words.append(i > 0 ? "," : "").append('"').append(LESSON1.get(i)).append("\":{\"r\":").append(ranks[i])
                    .append(",\"v\":").append(i == 5 ? 2 : 3).append('}');
        }
        return "{\"words\":{" + words + "}}";
    }

    private LessonActivity open(int number, boolean pauseAfterAnswers) {
        if (pauseAfterAnswers) {
            // Without the result sound the app pauses a second on the answer, long enough to read it.
            PrefsHolder.getPrefs().edit().putBoolean(RuntimeEnvironment.getApplication().getString(R.string.answerResultSoundKey), false).commit();
        }
        // With the permission already granted, the app starts listening without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonActivity.class).putExtra("lesson_number", number);
        LessonActivity lesson = Robolectric.buildActivity(LessonActivity.class, intent).setup().get();
        // Half a second lets the startup work posted to the looper run, so the first word is shown
        // and a recognizer exists when the test continues.
        idle(500);
        return lesson;
    }

    /** The positive button; the dialog runs its listener from the main looper. */
    private static void yes(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
    }

    /**
     * Results go to the most recently created recognizer, so the app must already be listening.
     * Hypotheses keep their order, best first.
     */
    private static void say(String... hypotheses) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(hypotheses)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    /**
     * Checks only that some recognizer was created and that the label shows the speak prompt, not
     * that the latest recognizer is still running.
     */
    private static void assertListening(LessonActivity lesson) {
        assertNotNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(lesson.getString(R.string.label_speak), text(lesson, R.id.answerResultTextView));
    }

    /**
     * Advances the main looper's virtual clock and runs every posted task due by then; no real
     * time passes.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A star counts as filled only if its drawable was created from the filled-star resource; any
     * other drawable counts as empty.
     */
    private static int filledStars(Activity activity) {
        int filled = 0;
        for (int id : new int[]{R.id.lessonStar1ImageView, R.id.lessonStar2ImageView, R.id.lessonStar3ImageView}) {
            if (shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId() == R.drawable.ic_baseline_star_rate_24) {
                filled++;
            }
        }
        return filled;
    }

    /**
     * Searches the lesson data the screen holds through lessonCore, group by group, and fails with
     * the word as the message if it is not there.
     */
    private static LessonData.WordItem find(LessonActivity lesson, String english) {
        for (LessonData.WordGroup group : lesson.lessonCore.lessonData.groups) {
            for (LessonData.WordItem item : group.words) {
                if (item.english.equals(english)) return item;
            }
        }
        throw new AssertionError(english);
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, 0);
    }

    /**
     * Returns "" when the app has stored no word ratings for the lesson.
     */
    private static String storedRating(int lesson) {
        return prefs().getString(LessonManager.wordsRatingKey(lesson), "");
    }

    private static String storedInfo(int lesson) {
        return prefs().getString(LessonManager.lessonInfoKey(lesson), "");
    }

    /**
     * Any parse failure, including the "" returned when nothing is stored, becomes an
     * AssertionError that carries the stored text.
     */
    private static JSONObject savedRating(int lesson) {
        try {
            return new JSONObject(storedRating(lesson)).getJSONObject("words");
        } catch (Exception e) {
            throw new AssertionError(storedRating(lesson), e);
        }
    }

    /**
     * Fails, with the whole stored rating as the message, when the word has no saved entry.
     */
    private static JSONObject savedWord(int lesson, String word) {
        JSONObject saved = savedRating(lesson).optJSONObject(word);
        assertNotNull(storedRating(lesson), saved);
        return saved;
    }
}
