/*
 * Shows the current lesson's rating both as formatted text and as a bar split between learned and
 * remaining parts. The three views are looked up under root lazily, on first use. updateProgress
 * reads the rating from the lesson list of the LessonManager held by the given LessonRecorder.
 */
package app.lesson.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.braladex.polyglotenglishreading.R;

import kotlin.LazyKt;
import app.lesson.LessonManager;
import app.lesson.LessonRecorder;
import kotlin.Lazy;

public final class LessonProgressBar {
    public final View root;
    public final LessonRecorder lessonState;
    public final Lazy percentView;
    public final Lazy learnedLayout;
    public final Lazy notLearnedLayout;

    public LessonProgressBar(View view, LessonRecorder lessonRecorder) {
        this.root = view;
        this.lessonState = lessonRecorder;
        this.percentView = LazyKt.lazy(() -> LessonProgressBar.findPercentView(this));
        this.learnedLayout = LazyKt.lazy(() -> LessonProgressBar.findLearnedLayout(this));
        this.notLearnedLayout = LazyKt.lazy(() -> LessonProgressBar.findNotLearnedLayout(this));
    }

    public final void updateProgress() {
        LessonManager lessonManager = this.lessonState.lessonManager;
        LessonRecorder lessonRecorder = this.lessonState;

        float rating;
        // Lesson numbers are 1-based; a number outside 1 to lessonCount has no entry in lessons,
        // so the bar shows a rating of 0 instead of indexing out of range.
        if (lessonRecorder.lessonNumber < 1 || lessonRecorder.lessonNumber > lessonManager.lessonCount) {
            rating = 0.0f;
        } else {
            int index = lessonRecorder.lessonNumber - 1;
            rating = lessonManager.lessons.get(index).rating;
        }

        TextView tv = (TextView) this.percentView.getValue();
        String formatted = LessonManager.RatingFormatter.formatRating(rating);
        tv.setText(formatted);

        // ширина выученной части пропорциональна рейтингу из 5
        LinearLayout.LayoutParams lpLearned = new LinearLayout.LayoutParams(0, -1);
        // Width 0 with height -1 (MATCH_PARENT) lets the weights share out the width in a
        // horizontal LinearLayout; for a rating of 3.5, weights of 3.5 and 1.5 give the learned
        // part 70% of the width.
        lpLearned.weight = rating;
        ((View) this.learnedLayout.getValue()).setLayoutParams(lpLearned);

        LinearLayout.LayoutParams lpRemaining = new LinearLayout.LayoutParams(0, -1);
        // The two weights always add up to 5, so the split depends only on the rating.
        lpRemaining.weight = 5.0f - rating;
        ((View) this.notLearnedLayout.getValue()).setLayoutParams(lpRemaining);
    }

    private static TextView findPercentView(LessonProgressBar progressBar) {
        return (TextView) progressBar.root.findViewById(R.id.percent);
    }

    private static View findNotLearnedLayout(LessonProgressBar progressBar) {
        return progressBar.root.findViewById(R.id.notLernedLayout);
    }

    private static View findLearnedLayout(LessonProgressBar progressBar) {
        return progressBar.root.findViewById(R.id.lernedLayout);
    }
}
