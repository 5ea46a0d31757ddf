/*
 * Runs one pronunciation lesson screen: it shows the current word, speaks it, records the learner,
 * runs speech recognition and grades what was heard against the word and its alternatives. Almost
 * every method reads or writes the integer currentState, which changes only through setState;
 * setState also redraws icons, the result text and the arrow alphas, and callbacks check
 * currentState before acting so late audio or recognizer events are dropped. A word usually flows
 * startLesson, continueLesson, speakWord or startAnswering, onRecognitionStarted, onResults or
 * onError, playResultSound, onResultSoundFinished, then advanceLesson fades out and hands off to
 * ReloadLessonFunction. Views and controllers are lazy and cache their first lookup, so none may
 * be read before onCreate has called setContentView and assigned lessonCore.
 */
package com.braladex.polyglotenglishreading.activities.lesson;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.speech.SpeechRecognizer;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;


import com.braladex.polyglotenglishreading.Program;
import com.braladex.polyglotenglishreading.R;
import com.braladex.polyglotenglishreading.activities.DataUpdateActivity;
import com.braladex.polyglotenglishreading.activities.DeviceCheck;

import app.lesson.AudioPlayer;
import app.lesson.LessonData;
import app.lesson.LessonManager;
import app.lesson.LessonRecorder;
import app.lesson.PlayFileTask;
import app.lesson.SoundPlayTask;
import app.lesson.PrefsHolder;
import core.RecognizerTask;
import app.lesson.ScheduleHelper;
import app.lesson.SpeechController;
import app.lesson.StopSoundTask;
import app.lesson.VoiceRecorder;
import app.lesson.ui.ButtonAlphaSetter;
import app.lesson.ui.LessonClickListener;
import app.lesson.ui.LessonDelayedTask;
import app.lesson.ui.LessonMenuClickListener;
import app.lesson.ui.LessonProgressBar;
import app.lesson.ui.LessonRecordTask;
import app.lesson.ui.LessonStarsView;
import app.lesson.ui.LessonTouchListener;
import app.lesson.ui.LessonUiTask;
import app.lesson.ui.ReloadLessonFunction;

import app.billing.BillingManager;
import app.theme.ColorUtils;
import enums.EnumUtils;
import app.graphics.DrawableUtils;
import app.listeners.ViewClickListener;
import app.util.AppLog;
import app.util.ThemeUtils;
import kotlin.text.StringsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * One object takes the callbacks of SpeechController, SpeakButtonController and
 * LessonButtonsPanel, so recognizer results, speak-button taps and menu actions all land on the
 * same fields. Integer states used here: 2 is the state most paths return to, 5 plays the
 * learner's record, 6 and 7 speak the word, 8 plays the result sound, 9 prepares an answer, 10 is
 * set when recognition starts, and 11 waits after a right answer or during a confirmation.
 */
public final class LessonActivity extends DataUpdateActivity implements SpeechController.RecognizerListener, SpeakButtonController.SpeakListener, LessonButtonsPanel.ButtonDelegate {
    public static final int INITIAL_STATE = 0;
    /**
     * Grading of the last answer: onResults sets 2 when a variant matched and 3 otherwise, onError
     * sets 3, and setState puts it back to 1 on entering state 9 or 11. It chooses both the result
     * sound in playResultSound and the text and icon branches in setState.
     */
    public int answerResult = 1;
    /**
     * Starts at 1 rather than 2 so that the first setState(2) in startLesson is not skipped by
     * setState's equality check and the views get drawn.
     */
    public int currentState = 1;
    /**
     * Text shown under the word for one result branch in setState; onResults fills it with a wrong
     * or try-again label and onError with the recognizer's error text, and states 9 and 11 clear
     * it.
     */
    public String feedbackText = "";
    /**
     * Set in onCreate from the unlock check and set true once the next-lesson offer in startLesson
     * has been shown, so that offer appears at most once while this activity lives; while true,
     * startLesson goes straight to continueLesson.
     */
    public boolean hasNextLesson;
    /**
     * Assigned in onCreate from Program.instance.openLesson; the lazy controllers capture this
     * reference at first access, so they must not be touched before it is set.
     */
    public LessonRecorder lessonCore;
    /**
     * Lets onResume call startLesson only on the first resume; later resumes after a pause keep
     * the word that was on screen.
     */
    public boolean needsStart = true;
    /**
     * Misses on the current word; startLesson resets it to 0. onResults adds one only outside
     * preferCurrent, while onError always adds one. Compared with MAX_WRONG_ATTEMPTS by
     * canMoveNext, onResultSoundFinished and onResults.
     */
    public int wrongAnswerCount;
    /**
     * Both codes go through checkRecordPermission; after a grant only this one makes
     * onRequestPermissionsResult start answering again.
     */
    public final int RECORD_AUDIO_REQUEST_CODE = 1;
    public final int ALT_RECORD_AUDIO_REQUEST_CODE = 2;
    public final float DIMMED_ALPHA = 0.3f;
    public final float FULL_ALPHA = 1.0f;
    /**
     * Example: the first miss makes the count 1, which is below 2, so onResultSoundFinished speaks
     * the word again for a retry; the second miss makes it 2, the label becomes try-again-or-skip
     * and canMoveNext enables the next arrow.
     */
    public final int MAX_WRONG_ATTEMPTS = 2;
    /**
     * Holds the single 180000 ms (three minute) task posted by startLesson; each startLesson
     * clears it before posting, and onPause clears it.
     */
    public final Handler timeoutHandler = new Handler(Looper.getMainLooper());
    /**
     * Short UI steps such as the 200 ms and 1000 ms follow-ups are posted here; stopAll,
     * checkAndReturn and onPause clear it so a queued step does not fire after the flow was
     * interrupted.
     */
    public final Handler delayedHandler = new Handler(Looper.getMainLooper());
    /**
     * Built on first use with lessonCore and this activity as its listener, so recognizer
     * callbacks come back to onResults, onError, onPartialResults and onRecognitionStarted.
     */
    public final kotlin.Lazy recognizerController$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            LessonActivity lessonActivity = LessonActivity.this;
            return new SpeechController(lessonActivity, lessonActivity.lessonCore, lessonActivity);
        }
    });
    public final kotlin.Lazy recorderController$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            LessonActivity lessonActivity = LessonActivity.this;
            return new VoiceRecorder(lessonActivity, lessonActivity.lessonCore);
        }
    });
    public final kotlin.Lazy starsView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            View findViewById = LessonActivity.this.findViewById(R.id.lessonStarsLayout);
            return new LessonStarsView(findViewById);
        }
    });
    public final kotlin.Lazy progressView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            LessonActivity lessonActivity = LessonActivity.this;
            View findViewById = lessonActivity.findViewById(R.id.progressLayout);
            return new LessonProgressBar(findViewById, lessonActivity.lessonCore);
        }
    });
    /**
     * Each view holder below runs findViewById once on first getValue and keeps that result for
     * the activity's lifetime.
     */
    public final kotlin.Lazy nextWordView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (ImageView) LessonActivity.this.findViewById(R.id.nextWordImageView);
        }
    });
    public final kotlin.Lazy prevWordView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (ImageView) LessonActivity.this.findViewById(R.id.prevWordImageView);
        }
    });
    public final kotlin.Lazy wordLayout$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return LessonActivity.this.findViewById(R.id.wordLayout);
        }
    });
    public final kotlin.Lazy wordTextView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (TextView) LessonActivity.this.findViewById(R.id.wordTextView);
        }
    });
    public final kotlin.Lazy transcriptionTextView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (TextView) LessonActivity.this.findViewById(R.id.transcriptionTextView);
        }
    });
    private final kotlin.Lazy answerResultLayout$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return LessonActivity.this.findViewById(R.id.answerResultLayout);
        }
    });
    public final kotlin.Lazy answerResultImage$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (ImageView) LessonActivity.this.findViewById(R.id.answerResultImageView);
        }
    });
    public final kotlin.Lazy answerResultTextView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (TextView) LessonActivity.this.findViewById(R.id.answerResultTextView);
        }
    });
    public final kotlin.Lazy speakButtonBackLayout$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return LessonActivity.this.findViewById(R.id.speakButtonBackLayout);
        }
    });
    public final kotlin.Lazy listenUserImageView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (ImageView) LessonActivity.this.findViewById(R.id.listenUserImageView);
        }
    });
    public final kotlin.Lazy speakController$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            LessonActivity lessonActivity = LessonActivity.this;
            View findViewById = lessonActivity.findViewById(R.id.speakLayout);
            return new SpeakButtonController(findViewById, lessonActivity);
        }
    });
    public final kotlin.Lazy listenImageView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (ImageView) LessonActivity.this.findViewById(R.id.listenImageView);
        }
    });
    private final kotlin.Lazy mainColor$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return ThemeUtils.getThemeColor(LessonActivity.this, R.attr.theme_element_main_color);
        }
    });
    /**
     * Read from the theme once; onCreate tints all four lesson buttons with this color.
     */
    public final kotlin.Lazy lessonButtonColor$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return ThemeUtils.getThemeColor(LessonActivity.this, R.attr.theme_lesson_button_color);
        }
    });
    public final kotlin.Lazy debugRecognizerTextView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (TextView) LessonActivity.this.findViewById(R.id.debugRecognizerTextView);
        }
    });
    public final kotlin.Lazy translationTextView$delegate = kotlin.LazyKt.lazy(new kotlin.jvm.functions.Function0<Object>() {
        @Override
        public final Object invoke() {
            return (TextView) LessonActivity.this.findViewById(R.id.translationTextView);
        }
    });

    /**
     * Called when lesson data is updated elsewhere: the screen reports RESULT_OK (-1) to its
     * caller and closes instead of redrawing.
     */
    @Override
    public final void onUpdateViews() {
        setResult(-1, null);
        finish();
    }

    /**
     * Fades the word block, translation and result text together over 400 ms; the callback runs
     * from FadeAnimationListener when the animation ends, so advanceLesson reloads the word only
     * after the fade-out.
     */
    public final void fadeViews(boolean show, kotlin.jvm.functions.Function0<kotlin.Unit> callback) {
        Animation alphaAnimation;
        if (show) {
            alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        } else {
            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        }
        alphaAnimation.setDuration(400L);
        alphaAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        alphaAnimation.setAnimationListener(new FadeAnimationListener(callback));
        // Any running animation is cleared first, so a new fade starts from its own start alpha
        // instead of stacking on an unfinished one.
        kotlin.Lazy wordLayout = this.wordLayout$delegate;
        ((View) wordLayout.getValue()).clearAnimation();
        kotlin.Lazy translationTextView = this.translationTextView$delegate;
        ((TextView) translationTextView.getValue()).clearAnimation();
        kotlin.Lazy answerResultTextView = this.answerResultTextView$delegate;
        ((TextView) answerResultTextView.getValue()).clearAnimation();
        ((View) wordLayout.getValue()).startAnimation(alphaAnimation);
        ((TextView) translationTextView.getValue()).startAnimation(alphaAnimation);
        ((TextView) answerResultTextView.getValue()).startAnimation(alphaAnimation);
    }

    /**
     * checkRecordPermission returns true when it had to show the permission dialog; the attempt
     * then stops here and onRequestPermissionsResult calls this method again after a grant with
     * code 1.
     */
    public final void startAnswering() {
        if (checkRecordPermission(this.RECORD_AUDIO_REQUEST_CODE)) {
            return;
        }
        setState(9);
        SpeechController controller = getRecognizerController();
        int state = controller.state;
        Handler handler = controller.callbackHandler;
        // The recognizer accepts a start only in its state 1; it is then moved to 2 before
        // RecognizerTask is posted. In any other state the attempt is logged and
        // RecognizerBusyTask is posted on the same handler instead.
        if (state != 1) {
            AppLog.logError("попытка начать ответ в состоянии ".concat(SpeechController.stateName(state)));
            handler.post(new RecognizerBusyTask(controller));
        } else {
            controller.setState(2);
            handler.post(new RecognizerTask(controller, 0));
        }
    }

    public final int getLessonButtonColor() {
        return ((Number) this.lessonButtonColor$delegate.getValue()).intValue();
    }

    public final ImageView getAnswerResultImage() {
        return (ImageView) this.answerResultImage$delegate.getValue();
    }

    public final SpeakButtonController getSpeakController() {
        return (SpeakButtonController) this.speakController$delegate.getValue();
    }

    public final SpeechController getRecognizerController() {
        return (SpeechController) this.recognizerController$delegate.getValue();
    }

    public final VoiceRecorder getRecorderController() {
        return (VoiceRecorder) this.recorderController$delegate.getValue();
    }

    /**
     * Moves to the next word: returns from a previously shown word, or rotates the learner's
     * record files and steps the word queue, then fades out and reloads, or shows the completion
     * dialog when no word is left.
     */
    public final void advanceLesson() {
        LessonRecorder lessonRecorder = this.lessonCore;
        // Leaving the previous word goes back to the current word, which stays unchanged.
        if (lessonRecorder.preferCurrent) {
            lessonRecorder.preferCurrent = false;
            fadeViews(false, new ReloadLessonFunction(this));
            return;
        }
        // The current record replaces the previous one: the old previous file is deleted and the
        // current file is renamed onto its path, so playWordAudio and checkAndReturn find the last
        // word's recording at prevFilePath while preferCurrent is set. Failures are only logged
        // and the lesson goes on.
        String recordFile = lessonRecorder.filePath;
        String previousRecordFile = lessonRecorder.prevFilePath;
        // keep the last user record as the previous one
        try {
            if (new File(previousRecordFile).exists()) {
                try {
                    new File(previousRecordFile).delete();
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
            if (new File(recordFile).exists()) {
                try {
                    new File(recordFile).renameTo(new File(previousRecordFile));
                } catch (Exception e) {
                    AppLog.logException(e);
                }
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        // The shuffled flag lasts one word; clearing it lets the next word's answers be recorded
        // again by onResults and onConfirmed.
        LessonData data = lessonRecorder.lessonData;
        data.shuffled = false;
        LessonData.WordItem currentWord = data.next;
        boolean hasNextWord;
        // With no prepared next word the queue is rebuilt with buildQueue(true), and whether a
        // word follows depends only on the new next.
        if (currentWord == null) {
            data.buildQueue(true);
            hasNextWord = data.next != null;
        } else {
            // The head of the queue is the word just promoted to current (next was taken from
            // queue index 0), so it is removed before the new head becomes next.
            data.current = currentWord;
            if (data.queue.size() > 0) {
                ArrayList<LessonData.WordItem> words = data.queue;
                if (words.isEmpty()) {
                    throw new NoSuchElementException("List is empty.");
                }
                words.remove(0);
            }
            if (data.queue.size() > 0) {
                data.next = data.queue.get(0);
                hasNextWord = true;
            } else {
                // When the queue runs out it is rebuilt with buildQueue(false), which may begin
                // with the word that was just shown.
                data.buildQueue(false);
                LessonData.WordItem nextWord = data.next;
                if (nextWord != null) {
                    LessonData.WordItem previousWord = data.current;
                    // avoid repeating the word that was just shown
                    if (Objects.equals(nextWord.english, previousWord != null ? previousWord.english : null)) {
                        // If the rebuilt next word equals the current one, the first and last
                        // entries trade places. Example: with queue [A, B, C] and A just shown,
                        // next becomes C and the queue becomes [C, B, A]. With a single entry the
                        // swap leaves it as it was.
                        data.next = kotlin.collections.CollectionsKt.last(data.queue);
                        ArrayList<LessonData.WordItem> words = data.queue;
                        words.set(words.size() - 1, data.queue.get(0));
                        data.queue.set(0, data.next);
                    }
                    hasNextWord = true;
                } else {
                    hasNextWord = false;
                }
            }
        }
        // hasNextWord is true when a next word exists. The reload runs after the fade-out ends; otherwise
        // the completion dialog is shown.
        if (hasNextWord) {
            // A next word exists, so the views fade out and ReloadLessonFunction runs once the
            // fade ends.
            fadeViews(false, new ReloadLessonFunction(this));
        } else {
            ((LessonProgressBar) this.progressView$delegate.getValue()).updateProgress();
            // The lesson number fills the format placeholder of the completion message, for
            // example lesson 3 gives the text for "3"; the progress bar is updated first so it
            // shows the final count behind the dialog.
            String message = String.format(getString(R.string.you_completed_the_lesson), this.lessonCore.lessonNumber);
            AppLog.showDialog(this, getString(R.string.congratulations), message, new LessonUiTask(this, 3));
        }
    }

    /**
     * Asks before skipping the word: yes runs onConfirmed, no continues with this word. The lesson
     * waits in state 11 for the answer, so the dialog is never cancelable whatever cancelable says.
     */
    public final void showConfirmation(boolean cancelable, kotlin.jvm.functions.Function0<kotlin.Unit> onConfirmed) {
        AppLog.showConfirm(this, getString(R.string.attention), getString(R.string.label_try_again_or_skip), () -> onConfirmed.invoke(), new LessonUiTask(this, 2));
    }

    /**
     * Skips the word: an unanswered word is marked failed, then the next word is shown.
     */
    public final void onConfirmed() {
        LessonRecorder lessonRecorder = this.lessonCore;
        // A skipped word counts as a failed answer only for a newly presented word; on a
        // previously shown word or a shuffled one nothing is recorded and only the move happens.
        if (!lessonRecorder.preferCurrent && !lessonRecorder.lessonData.shuffled) {
            lessonRecorder.recordAnswer(false);
            updateStars();
            ((LessonProgressBar) this.progressView$delegate.getValue()).updateProgress();
        }
        advanceLesson();
    }

    /**
     * Stops every running activity of the lesson: the recognizer, queued audio, scheduled speech
     * and the voice recorder, then returns to state 2.
     */
    public final void stopAll() {
        int lessonState = this.currentState;
        // While answering (state 9 or 10) a busy recognizer is stopped: queued audio is dropped
        // and stopped, its state 2 goes back to 1 and its state 3 moves to 5.
        if (lessonState == 10 || lessonState == 9) {
            SpeechController controller = getRecognizerController();
            if (controller.state != 1) {
                Handler handler = AudioPlayer.mainHandler;
                handler.removeCallbacksAndMessages(null);
                handler.post(new StopSoundTask());
                int state = controller.state;
                if (state == 2) {
                    controller.setState(1);
                } else if (state == 3) {
                    controller.setState(5);
                }
            }
        }
        // Pending UI steps are removed before the recognizer and audio are stopped, so none of
        // them can restart playback or recognition afterwards.
        this.delayedHandler.removeCallbacksAndMessages(null);
        SpeechController controller = getRecognizerController();
        if (controller.state != 1) {
            Handler handler = AudioPlayer.mainHandler;
            handler.removeCallbacksAndMessages(null);
            handler.post(new StopSoundTask());
            int state = controller.state;
            if (state == 2) {
                controller.setState(1);
            } else if (state == 3) {
                controller.setState(5);
            }
        }
        // Scheduled speech, queued audio and the recorder are stopped in every state; stopAndSave
        // ends any recording in progress before the state returns to 2.
        ScheduleHelper.stop();
        Handler handler = AudioPlayer.mainHandler;
        handler.removeCallbacksAndMessages(null);
        handler.post(new StopSoundTask());
        getRecorderController().stopAndSave();
        setState(2);
    }

    /**
     * Decides if the next arrow is active. On a previously shown word it always is; in state 11 it
     * never is; otherwise it needs a shuffled word or at least MAX_WRONG_ATTEMPTS misses. Example:
     * one miss gives false, two give true.
     */
    public final boolean canMoveNext() {
        LessonRecorder lessonRecorder = this.lessonCore;
        if (lessonRecorder.preferCurrent) {
            return true;
        }
        if (this.currentState == 11) {
            return false;
        }
        return lessonRecorder.lessonData.shuffled || this.wrongAnswerCount >= this.MAX_WRONG_ATTEMPTS;
    }

    /**
     * The previous arrow works only on a new word that has a current word and outside state 11; on
     * an already revisited word it stays off.
     */
    public final boolean canMovePrev() {
        LessonRecorder lessonRecorder = this.lessonCore;
        if (lessonRecorder.preferCurrent) {
            return false;
        }
        return this.currentState != 11 && lessonRecorder.lessonData.current != null;
    }

    /**
     * Runs after the result sound, or its 1000 ms fallback, and acts only in state 8, so a stop
     * that changed the state in between cancels the follow-up.
     */
    public final void onResultSoundFinished() {
        if (this.currentState == 8) {
            boolean isRight = this.answerResult == 2;
            LessonRecorder lessonRecorder = this.lessonCore;
            // The automatic follow-ups apply only to a new word and when answering is not paused
            // (answer mode 3); otherwise the lesson just returns to state 2.
            if (!lessonRecorder.preferCurrent && getSpeakController().answerMode != 3) {
                if (isRight) {
                    // autoNextWord defaults to true: the lesson waits in state 11 and
                    // LessonRecordTask(this, 3) is posted after 200 ms; with the setting off,
                    // answer mode 4 is set and the learner moves on by hand.
                    if (PrefsHolder.getPrefs().getBoolean("autoNextWord", true)) {
                        setState(11);
                        this.delayedHandler.postDelayed(new LessonRecordTask(this, 3), 200L);
                    } else {
                        getSpeakController().setAnswerMode(4);
                        setState(2);
                    }
                } else if (this.wrongAnswerCount < this.MAX_WRONG_ATTEMPTS) {
                    // Below the miss limit the word is spoken again as part of answering, and
                    // speakWord's callback restarts recognition if the answer mode is 2. At the
                    // limit the lesson stops in state 2 with answer mode 4.
                    speakWord(true);
                } else {
                    setState(2);
                    getSpeakController().setAnswerMode(4);
                }
            } else {
                setState(2);
            }
        }
    }

    /**
     * Plays back the learner's voice. In state 3 the record file must exist, else a message
     * explains self-listening; in state 4 stopAndSave runs before playback starts. Other states
     * only lose their pending delayed steps.
     */
    public final void checkAndReturn() {
        this.delayedHandler.removeCallbacksAndMessages(null);
        int state = this.currentState;
        if (state == 3) {
            VoiceRecorder voiceRecorder = getRecorderController();
            LessonRecorder lessonRecorder = voiceRecorder.lessonRecorder;
            // The same file choice as playWordAudio: prevFilePath while revisiting the previous
            // word, filePath otherwise.
            String str = lessonRecorder.preferCurrent ? lessonRecorder.prevFilePath : lessonRecorder.filePath;
            boolean exists = new File(str).exists();
            if (!exists) {
                AppLog.logError("User voice record file not found");
            }
            if (exists) {
                playWordAudio();
            } else {
                setState(2);
                AppLog.showMessage(this, getString(R.string.self_listen_title), getString(R.string.self_listen_manual));
            }
        } else if (state == 4) {
            getRecorderController().stopAndSave();
            playWordAudio();
        }
    }

    /**
     * Speaks the current word; fromAnswer picks state 7 (speaking as part of answering) over 6
     * (speaking on request). Nothing happens when there is no current word.
     */
    public final void speakWord(boolean fromAnswer) {
        LessonData.WordItem word = this.lessonCore.getCurrentWord();
        if (word == null) {
            return;
        }
        setState(fromAnswer ? 7 : 6);
        // The callback acts on the state at the time speech ends, so if the state changed
        // meanwhile, for example through stopAll, it does nothing.
        kotlin.jvm.functions.Function0<kotlin.Unit> speakCallback = new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public final kotlin.Unit invoke() {
                LessonActivity lessonActivity = LessonActivity.this;
                int state = lessonActivity.currentState;
                // After speech within an answer, recognition starts again only in answer mode 2;
                // paused or other modes return to state 2.
                if (state == 7) {
                    if (lessonActivity.getSpeakController().answerMode == 3) {
                        lessonActivity.setState(2);
                    } else if (lessonActivity.getSpeakController().answerMode == 2) {
                        lessonActivity.startAnswering();
                    } else {
                        lessonActivity.setState(2);
                    }
                } else if (state == 6) {
                    lessonActivity.setState(2);
                }
                return kotlin.Unit.INSTANCE;
            }
        };
        ScheduleHelper.speak(kotlin.collections.CollectionsKt.listOf(word.english), speakCallback);
    }

    public final void playResultSound() {
        setState(8);
        // The sound plays only if the recognizer allows result sounds and the learner's setting,
        // default true, is on. A right answer plays at volume 0.4 and a wrong one at 0.7.
        if (getRecognizerController().resultSoundEnabled) {
            SharedPreferences preferences = PrefsHolder.getPrefs();
            Context context = Program.instance;
            if (preferences.getBoolean(context.getString(R.string.answerResultSoundKey), true)) {
                int result = this.answerResult;
                String str = result == 2 ? "sounds/right_answer.mp3" : "sounds/wrong_answer.mp3";
                float volume = result == 2 ? 0.4f : 0.7f;
                kotlin.jvm.functions.Function0<kotlin.Unit> onFinish = new kotlin.jvm.functions.Function0<kotlin.Unit>() {
                    @Override
                    public final kotlin.Unit invoke() {
                        LessonActivity lessonActivity = LessonActivity.this;
                        // When the sound file ends, the next step is posted on delayedHandler, so
                        // stopAll or onPause can still cancel it.
                        lessonActivity.delayedHandler.post(new LessonUiTask(lessonActivity, 4));
                        return kotlin.Unit.INSTANCE;
                    }
                };
                AudioPlayer.mainHandler.post(new PlayFileTask(volume, 0, Integer.MAX_VALUE, str, onFinish));
                return;
            }
        }
        // Without a sound the lesson still waits 1000 ms in state 8 before continuing, which gives
        // the result text time to be read.
        this.delayedHandler.postDelayed(new LessonDelayedTask(this, 2), 1000L);
    }

    public final void playWordAudio() {
        // State 5 marks playback of the learner's recording; the callback checks it so a stop
        // during playback also prevents the word from being spoken after it.
        setState(5);
        LessonRecorder lessonRecorder = this.lessonCore;
        String fileName;
        if (lessonRecorder.preferCurrent) {
            fileName = lessonRecorder.prevFilePath;
        } else {
            fileName = lessonRecorder.filePath;
        }
        // after the user record, the word itself is spoken
        kotlin.jvm.functions.Function0<kotlin.Unit> onFinish = new kotlin.jvm.functions.Function0<kotlin.Unit>() {
            @Override
            public final kotlin.Unit invoke() {
                LessonActivity lessonActivity = LessonActivity.this;
                if (lessonActivity.currentState == 5) {
                    LessonData.WordItem word = lessonActivity.lessonCore.getCurrentWord();
                    if (word != null) {
                        ScheduleHelper.speak(kotlin.collections.CollectionsKt.listOf(word.english), new LessonResetAction(lessonActivity));
                    } else {
                        lessonActivity.setState(2);
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        };
        AudioPlayer.mainHandler.post(new SoundPlayTask(fileName, onFinish));
    }

    /**
     * Chooses how a shown word begins: a new word of rank 1 is spoken first and answering may
     * follow through speakWord's callback; other words start answering directly in answer mode 2
     * or wait in state 2.
     */
    public final void continueLesson() {
        LessonData.WordItem word = this.lessonCore.getCurrentWord();
        if (word == null) {
            return;
        }
        if (!this.lessonCore.preferCurrent && word.rank == 1) {
            speakWord(true);
        } else if (getSpeakController().answerMode == 2) {
            startAnswering();
        } else {
            setState(2);
        }
    }

    /**
     * Every state change goes through here: it stores the state and refreshes the listen icons,
     * the speaking animation, the result text, the result icon and the arrows. Setting the same
     * state again returns at once and redraws nothing.
     */
    public final void setState(int newState) {
        if (newState == this.currentState) {
            return;
        }
        this.currentState = newState;
        View listenUserImageView = (ImageView) this.listenUserImageView$delegate.getValue();
        // The listen-user icon is dimmed for two ordinals that EnumUtils.ordinal gives and full
        // otherwise; the listen icon is dimmed only in state 6 while the word is spoken on
        // request.
        int stateOrdinal = EnumUtils.ordinal(this.currentState);
        listenUserImageView.setAlpha(stateOrdinal != 2 && stateOrdinal != 3 ? this.FULL_ALPHA : this.DIMMED_ALPHA);
        ((ImageView) this.listenImageView$delegate.getValue()).setAlpha(this.currentState == 6 ? this.DIMMED_ALPHA : this.FULL_ALPHA);
        SpeakButtonController controller = getSpeakController();
        // The speak button animates only in state 10, and its animation is started or cleared only
        // when that flag changes, so repeated updates do not restart it.
        boolean listening = this.currentState == 10;
        if (controller.active != listening) {
            controller.active = listening;
            kotlin.Lazy buttonView = controller.animatedSpeakLayout$delegate;
            if (!listening) {
                ((View) buttonView.getValue()).clearAnimation();
            } else {
                Animation animation = AnimationUtils.loadAnimation(controller.rootView.getContext(), R.anim.speak_button);
                ((View) buttonView.getValue()).startAnimation(animation);
            }
        }
        int state = this.currentState;
        String text = "";
        // Entering state 9 or 11 forgets the previous grade before the text is chosen, so an old
        // result never shows in those states.
        if (state == 9 || state == 11) {
            this.answerResult = 1;
            this.feedbackText = "";
        }
        int ordinal = EnumUtils.ordinal(state);
        // The text stays empty unless a branch below sets it; one ordinal shows no text but posts
        // LessonUiTask(this, 0) after 200 ms.
        resultText:
        {
            if (ordinal != 1 && ordinal != 7) {
                if (ordinal == 9) {
                    this.delayedHandler.postDelayed(new LessonUiTask(this, 0), 200L);
                    break resultText;
                }
                if (ordinal == 3) {
                    text = getString(R.string.label_speak);
                    break resultText;
                }
                if (ordinal == 4) {
                    text = getString(R.string.label_you_voice);
                    break resultText;
                }
                if (ordinal != 5) {
                    break resultText;
                }
            }
            // In the result ordinals the text follows the grade: one branch shows the right label,
            // another the stored feedbackText, and the last shows the resume hint only while
            // answering is paused (mode 3).
            int resultOrdinal = EnumUtils.ordinal(this.answerResult);
            if (resultOrdinal != 1) {
                if (resultOrdinal != 2) {
                    if (getSpeakController().answerMode == 3) {
                        text = getString(R.string.click_micro_to_resume);
                    }
                } else {
                    text = this.feedbackText;
                }
            } else {
                text = getString(R.string.label_right);
                PrefsHolder.getPrefs().getBoolean("experimentalFeatures", false);
            }
        }
        ((TextView) this.answerResultTextView$delegate.getValue()).setText(text);
        int iconOrdinal = EnumUtils.ordinal(this.currentState);
        // The check or cross icon is shown only in the result-related states.
        if (iconOrdinal != 1 && iconOrdinal != 5 && iconOrdinal != 7) {
            getAnswerResultImage().setVisibility(View.GONE);
        } else {
            // The icon follows the grade: one ordinal gives a check tinted with the right-answer
            // color, another a cross tinted with the wrong-answer color, anything else hides it.
            int iconResultOrdinal = EnumUtils.ordinal(this.answerResult);
            if (iconResultOrdinal != 1) {
                if (iconResultOrdinal != 2) {
                    getAnswerResultImage().setVisibility(View.GONE);
                } else {
                    getAnswerResultImage().setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.ic_baseline_close_24, getColor(R.color.wrong_answer_image_color)));
                    getAnswerResultImage().setVisibility(View.VISIBLE);
                }
            } else {
                getAnswerResultImage().setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.ic_baseline_check_24, getColor(R.color.right_answer_image_color)));
                getAnswerResultImage().setVisibility(View.VISIBLE);
            }
        }
        int buttonState = this.currentState;
        // In states 11 and 8 the arrows keep the alpha they already had; elsewhere
        // ButtonAlphaSetter sets them from canMoveNext and canMovePrev.
        if (buttonState != 11 && buttonState != 8) {
            ButtonAlphaSetter buttonAlphaSetter = new ButtonAlphaSetter(this);
            ImageView nextWordImageView = (ImageView) this.nextWordView$delegate.getValue();
            buttonAlphaSetter.invoke(nextWordImageView, canMoveNext());
            ImageView prevWordImageView = (ImageView) this.prevWordView$delegate.getValue();
            buttonAlphaSetter.invoke(prevWordImageView, canMovePrev());
        }
    }

    /**
     * Prepares the screen for the current word and chooses its first step; onResume runs it once,
     * and it resets the miss count and the 180000 ms timeout each time.
     */
    public final void startLesson() {
        // The screen stays on during the lesson.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Handler handler = this.timeoutHandler;
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new LessonDelayedTask(this, 0), 180000L);
        setState(2);
        this.wrongAnswerCount = 0;
        LessonRecorder lessonRecorder = this.lessonCore;
        // A revisited word or autoStartRecognition set to false gives answer mode 4; otherwise
        // mode 2 is set unless the learner paused answering with mode 3, which survives the word
        // change.
        if (lessonRecorder.preferCurrent || !PrefsHolder.getPrefs().getBoolean("autoStartRecognition", true)) {
            getSpeakController().setAnswerMode(4);
        } else if (getSpeakController().answerMode != 3) {
            getSpeakController().setAnswerMode(2);
        }
        updateStars();
        ((LessonProgressBar) this.progressView$delegate.getValue()).updateProgress();
        kotlin.Lazy wordTextView = this.wordTextView$delegate;
        ((TextView) wordTextView.getValue()).setText("");
        kotlin.Lazy transcriptionTextView = this.transcriptionTextView$delegate;
        ((TextView) transcriptionTextView.getValue()).setText("");
        ((TextView) this.translationTextView$delegate.getValue()).setText("");
        // Texts are cleared first, so with no current word the fields stay empty and the method
        // returns before any dialog or fade-in.
        LessonData.WordItem word = this.lessonCore.getCurrentWord();
        if (word == null) {
            return;
        }
        ((TextView) wordTextView.getValue()).setText(word.english);
        int stage = word.rank;
        // For ranks 3 and 4 the transcription is hidden; other ranks show it in square brackets,
        // for example "[ˈæpl]" for a transcription of ˈæpl.
        if (stage == 3 || stage == 4) {
            ((TextView) transcriptionTextView.getValue()).setText("");
        } else {
            ((TextView) transcriptionTextView.getValue()).setText("[" + word.transcription + "]");
        }
        boolean offerNextLesson = false;
        if (!this.lessonCore.preferCurrent) {
            // The counter makes each stage notice appear once: with 0 the first rank-2 word shows
            // it and stores 1, with 1 the first rank-3 word shows it and stores 2, after which no
            // notice appears. commit writes the value before the dialog opens.
            int noticesShown = PrefsHolder.getPrefs().getInt("nextStageNotification", 0);
            int wordStage = word.rank;
            if ((wordStage == 2 && noticesShown == 0) || (wordStage == 3 && noticesShown == 1)) {
                PrefsHolder.getPrefs().edit().putInt("nextStageNotification", noticesShown + 1).commit();
                AppLog.showDialog(this, getString(R.string.notice), getString(R.string.stageDescription), new LessonRecordTask(this, 0));
            } else if (this.hasNextLesson) {
                continueLesson();
            } else {
                LessonManager database = Program.instance.getDatabase();
                // The offer is considered only when the following lesson number is unlocked in the
                // database.
                if (database.isUnlocked(this.lessonCore.lessonNumber + 1)) {
                    LessonManager lessonManager = Program.instance.getDatabase();
                    // Lessons are stored zero-based, so lesson n is at index n − 1. For example,
                    // lesson 3 reads index 2. The offer appears only while the current lesson is
                    // not yet completed.
                    // learned is true while some words of the lesson are not learned yet.
                    if (lessonManager.lessons.get(this.lessonCore.lessonNumber - 1).learned) {
                        offerNextLesson = true;
                    }
                    if (offerNextLesson) {
                        this.hasNextLesson = true;
                        // Both dialogs ask the same congratulation question; the purchase state
                        // picks whether the text grants access to the next lesson or says it is
                        // not activated, and each has its own yes and no actions.
                        if (BillingManager.isPurchased(this)) {
                            AppLog.showConfirm(this, getString(R.string.congratulations), getString(R.string.you_have_access_to_next_lesson), new LessonUiTask(this, 1), new LessonDelayedTask(this, 1));
                        } else {
                            AppLog.showConfirm(this, getString(R.string.congratulations), getString(R.string.next_lesson_not_activated), new LessonRecordTask(this, 1), new LessonUiTask(this, 2));
                        }
                    } else {
                        continueLesson();
                    }
                } else {
                    continueLesson();
                }
            }
        }
        // The word views fade in with no callback, even while a notice or offer dialog is open.
        fadeViews(true, null);
    }

    /**
     * Returns true when RECORD_AUDIO is not granted and the explanation dialog was shown;
     * PermissionRequestTask carries the request code to the system request. When granted, devices
     * flagged by DeviceCheck lose result sounds, and nothing in this class sets resultSoundEnabled
     * back to true.
     */
    public final boolean checkRecordPermission(int requestCode) {
        if (app.context.CompatHelper.checkSelfPermission(this, "android.permission.RECORD_AUDIO") != PackageManager.PERMISSION_GRANTED) {
            AppLog.showDialog(this, getString(R.string.recognizer_permission_query_title), getString(R.string.recognizer_permission_query), new PermissionRequestTask(requestCode, this));
            return true;
        }
        if (DeviceCheck.mutesAnswerSounds(this)) {
            getRecognizerController().resultSoundEnabled = false;
        }
        return false;
    }

    public final boolean cancelRecognitionIfActive() {
        // Only an active answer mode 2 is cancelled: it becomes the paused mode 3, everything is
        // stopped and true tells callers such as onSpeak that the tap was used up.
        if (getSpeakController().answerMode == 2) {
            getSpeakController().setAnswerMode(3);
            stopAll();
            setState(2);
            return true;
        }
        return false;
    }

    public final void updateStars() {
        LessonData.WordItem word = this.lessonCore.getCurrentWord();
        kotlin.Lazy lazyValue = this.starsView$delegate;
        // The stars show the current word's rank and are hidden, keeping their space, when there
        // is no current word.
        if (word != null) {
            ((LessonStarsView) lazyValue.getValue()).setRating(word.rank);
            ((LessonStarsView) lazyValue.getValue()).root.setVisibility(View.VISIBLE);
        } else {
            ((LessonStarsView) lazyValue.getValue()).root.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void onResults(ArrayList results) {
        // Results count only in state 10; results arriving after a stop or state change are
        // ignored.
        if (this.currentState != 10) {
            return;
        }
        LessonData.WordItem currentWord = this.lessonCore.getCurrentWord();
        boolean matched = false;
        if (currentWord != null) {
            // Accepted spellings are the English word plus any alternatives; a null alternatives
            // list just leaves the word itself.
            ArrayList<String> variants = new ArrayList<>();
            variants.add(currentWord.english);
            ArrayList<String> alternatives = currentWord.alternatives;
            if (alternatives != null) {
                for (String alternative : alternatives) {
                    variants.add(alternative);
                }
            }
            search:
            for (Object result : results) {
                // Each recognition hypothesis is split on single spaces and every token is
                // compared with every variant; the first equal pair ends the whole search.
                for (String word : StringsKt.split((String) result, new String[]{" "}, false, 0)) {
                    for (String variant : variants) {
                        // drop sentence punctuation before comparing
                        StringBuilder builder = new StringBuilder();
                        // Only the characters . ! and ? are removed, then the comparison ignores
                        // case. Example: the token "Apple!" becomes "Apple" and matches the
                        // variant "apple".
                        for (int i = 0; i < word.length(); i++) {
                            char charAt = word.charAt(i);
                            if (StringsKt.indexOf(".!?", charAt, 0, false) < 0) {
                                builder.append(charAt);
                            }
                        }
                        if (StringsKt.equals(builder.toString(), variant, true)) {
                            matched = true;
                            break search;
                        }
                    }
                }
            }
        }
        if (matched) {
            this.answerResult = 2;
            LessonRecorder lessonRecorder = this.lessonCore;
            // A right answer is recorded, with stars and progress refreshed, only for a new,
            // unshuffled word; otherwise it is graded but not stored.
            if (!lessonRecorder.preferCurrent && !lessonRecorder.lessonData.shuffled) {
                lessonRecorder.recordAnswer(true);
                updateStars();
                ((LessonProgressBar) this.progressView$delegate.getValue()).updateProgress();
            }
        } else {
            this.answerResult = 3;
            LessonRecorder lessonRecorder = this.lessonCore;
            String string;
            if (lessonRecorder.preferCurrent) {
                string = getString(R.string.label_wrong);
            } else {
                // A miss on a revisited word shows the plain wrong label and does not count; on a
                // new word the count grows and from MAX_WRONG_ATTEMPTS on the label offers to try
                // again or skip.
                int wrongCount = this.wrongAnswerCount + 1;
                this.wrongAnswerCount = wrongCount;
                if (wrongCount >= this.MAX_WRONG_ATTEMPTS) {
                    string = getString(R.string.label_try_again_or_skip);
                } else {
                    string = getString(R.string.label_wrong);
                }
            }
            this.feedbackText = string;
        }
        playResultSound();
    }

    @Override
    public final void onError(String errorText) {
        if (this.currentState != 10) {
            return;
        }
        // A recognizer error is graded as a wrong answer, shows the error text and counts as a
        // miss even on a revisited word, then follows the same result-sound path.
        this.answerResult = 3;
        this.feedbackText = errorText;
        this.wrongAnswerCount++;
        playResultSound();
    }

    @Override
    public final void onSpeak() {
        // In state 11 a tap only switches the answer mode between 2 and 3, writing the field
        // directly instead of through setAnswerMode, and starts nothing.
        if (this.currentState == 11) {
            SpeakButtonController controller = getSpeakController();
            int answerMode = controller.answerMode;
            if (answerMode == 2) {
                controller.answerMode = 3;
            } else if (answerMode == 3) {
                controller.answerMode = 2;
            }
            return;
        }
        // A tap during active answering cancels it; otherwise answering starts only from state 2,
        // and a paused mode 3 is first switched back to 2.
        if (cancelRecognitionIfActive()) {
            return;
        }
        if (this.currentState != 2) {
            return;
        }
        if (getSpeakController().answerMode == 3) {
            getSpeakController().setAnswerMode(2);
        }
        startAnswering();
    }

    @Override
    public final void onActionRequested() {
        // An action request stops an active answer the same way a speak tap does; the return value
        // is not needed here.
        cancelRecognitionIfActive();
    }

    @Override
    public final void onPartialResults(String text) {
        // The lesson stops in state 2 with answer mode 4 and the given text is shown as an error.
        setState(2);
        getSpeakController().setAnswerMode(4);
        AppLog.showError(this, text);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // All setup runs in one try block: an exception is logged and the activity stays open with
        // whatever was set up before it.
        kotlin.Lazy debugRecognizerTextView = this.debugRecognizerTextView$delegate;
        kotlin.Lazy listenImageView = this.listenImageView$delegate;
        kotlin.Lazy listenUserImageView = this.listenUserImageView$delegate;
        kotlin.Lazy prevWordView = this.prevWordView$delegate;
        kotlin.Lazy nextWordView = this.nextWordView$delegate;
        try {
            // The theme is applied before super.onCreate and the layout inflation, so the views
            // pick it up. The volume keys control the music stream, which plays lesson audio.
            ColorUtils.applyTheme(this);
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_lesson);
            // The lesson_number extra defaults to 1; the lesson opened here becomes lessonCore,
            // which the lazy controllers read on first use.
            this.lessonCore = Program.instance.openLesson(getIntent().getIntExtra("lesson_number", 1));
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            View findViewById = findViewById(R.id.lessonMenuLayout);
            // The panel is built with this activity as its delegate and lessonCore; no reference
            // to it is kept here.
            new LessonButtonsPanel(this, findViewById, this, this.lessonCore);
            androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(getString(R.string.lesson) + ' ' + this.lessonCore.lessonNumber);
            }
            ((LessonProgressBar) this.progressView$delegate.getValue()).updateProgress();
            ((LessonStarsView) this.starsView$delegate.getValue()).setRating(1);
            ((ImageView) nextWordView.getValue()).setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.ic_baseline_arrow_forward_ios_24, getLessonButtonColor()));
            ((ImageView) prevWordView.getValue()).setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.ic_baseline_arrow_forward_ios_24, getLessonButtonColor()));
            ((ImageView) listenUserImageView.getValue()).setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.ic_baseline_record_voice_over_24, getLessonButtonColor()));
            ((ImageView) listenImageView.getValue()).setImageDrawable(DrawableUtils.getTintedDrawable(this, R.drawable.ic_baseline_volume_up_24, getLessonButtonColor()));
            int lessonNumber = this.lessonCore.lessonNumber;
            boolean hasNext;
            // For the last lesson, when lessonNumber is not below the lesson count, hasNext is set
            // true so startLesson never offers a following lesson. Example: with 10 lessons,
            // lesson 10 skips the unlock check.
            if (lessonNumber < Program.instance.lessons.size()) {
                LessonManager database = Program.instance.getDatabase();
                hasNext = database.isUnlocked(this.lessonCore.lessonNumber + 1);
            } else {
                hasNext = true;
            }
            this.hasNextLesson = hasNext;
            ((ImageView) prevWordView.getValue()).setOnClickListener(new ViewClickListener(1, this));
            ((ImageView) nextWordView.getValue()).setOnClickListener(new LessonClickListener(0, this));
            ((ImageView) listenImageView.getValue()).setOnClickListener(new LessonMenuClickListener(0, this));
            ((ImageView) listenUserImageView.getValue()).setOnTouchListener(new LessonTouchListener(this));
            ((View) this.speakButtonBackLayout$delegate.getValue()).setBackground(DrawableUtils.getTintedDrawable(this, R.drawable.ic_baseline_circle_2_back_white, ThemeUtils.getThemeColor(this, R.attr.theme_speak_button_color)));
            ((TextView) debugRecognizerTextView.getValue()).setText("");
            View debugView = (TextView) debugRecognizerTextView.getValue();
            PrefsHolder.getPrefs().getBoolean("experimentalFeatures", false);
            debugView.setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.logException(e);
        }
    }

    @Override
    public final void onDestroy() {
        // The platform SpeechRecognizer is destroyed and all three recognizer handlers are emptied
        // before stop, so no queued recognizer callback reaches this activity after destruction.
        SpeechController recognizerController = getRecognizerController();
        try {
            SpeechRecognizer speechRecognizer = recognizerController.recognizer;
            if (speechRecognizer != null) {
                speechRecognizer.destroy();
            }
        } catch (Exception e) {
            AppLog.logException(e);
        }
        recognizerController.callbackHandler.removeCallbacksAndMessages(null);
        recognizerController.restartHandler.removeCallbacksAndMessages(null);
        recognizerController.timeoutHandler.removeCallbacksAndMessages(null);
        recognizerController.stop();
        // The MediaRecorder, if one exists, is released; super.onDestroy runs last, after all
        // native resources are freed.
        MediaRecorder mediaRecorder = getRecorderController().recorder;
        if (mediaRecorder != null) {
            mediaRecorder.release();
        }
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pending timeout and UI steps are dropped first, then all audio, recording and
        // recognition are stopped. An active answer mode 2 becomes the paused mode 3, so returning
        // to the screen does not restart listening by itself.
        this.timeoutHandler.removeCallbacksAndMessages(null);
        this.delayedHandler.removeCallbacksAndMessages(null);
        stopAll();
        cancelRecognitionIfActive();
        getRecognizerController().stop();
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != this.RECORD_AUDIO_REQUEST_CODE && requestCode != this.ALT_RECORD_AUDIO_REQUEST_CODE) {
            return;
        }
        // An empty grantResults array means the request was interrupted; nothing changes and the
        // learner can tap again.
        boolean interrupted = grantResults.length == 0;
        if (interrupted) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // A grant with code 1 resumes answering; with code 2 the grant alone is enough and
            // nothing starts.
            if (requestCode == this.RECORD_AUDIO_REQUEST_CODE) {
                startAnswering();
            }
            return;
        }
        // On denial the lesson waits in state 2 with answer mode 4, so automatic answering does
        // not trigger the request again.
        AppLog.showError(this, getString(R.string.recognizer_permission_denied));
        setState(2);
        getSpeakController().setAnswerMode(4);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // needsStart is cleared only after startLesson, so the first resume prepares the word and
        // later resumes keep the current screen.
        if (this.needsStart) {
            startLesson();
            this.needsStart = false;
        }
    }

    @Override
    public final void onRecognitionStarted() {
        // State 10 is the state in which onResults and onError accept results, and it starts the
        // speak button animation in setState.
        setState(10);
    }

    /**
     * Passes the end of a fade to an optional callback; fadeViews(true, null) gives no callback,
     * so the null check is needed.
     */
    public static final class FadeAnimationListener implements Animation.AnimationListener {
        public final kotlin.jvm.functions.Function0<kotlin.Unit> onFinished;

        public FadeAnimationListener(kotlin.jvm.functions.Function0<kotlin.Unit> onFinished) {
            this.onFinished = onFinished;
        }

        @Override
        public final void onAnimationEnd(Animation animation) {
            kotlin.jvm.functions.Function0<kotlin.Unit> onFinished = this.onFinished;
            if (onFinished != null) {
                onFinished.invoke();
            }
        }

        @Override
        public final void onAnimationRepeat(Animation animation) {
        }

        @Override
        public final void onAnimationStart(Animation animation) {
        }
    }
}
