/*
 * Shows a word rating as three star icons, tinted with the theme's main element colour. The image
 * views are found under root lazily on first use, and setRating replaces all three drawables on
 * every call that reaches a drawing branch.
 */
package app.lesson.ui;

import android.view.View;
import android.widget.ImageView;

import com.braladex.polyglotenglishreading.R;

import kotlin.LazyKt;
import app.graphics.DrawableUtils;
import app.util.ThemeUtils;
import kotlin.Lazy;

public final class LessonStarsView {
    public final View root;
    public final Lazy star1;
    public final Lazy star2;
    public final Lazy star3;

    public LessonStarsView(View view) {
        this.root = view;
        // The lookups run only when setRating first reads each star, so the star views only need
        // to exist under root by then.
        this.star1 = LazyKt.lazy(() -> LessonStarsView.findStar1(this));
        this.star2 = LazyKt.lazy(() -> LessonStarsView.findStar2(this));
        this.star3 = LazyKt.lazy(() -> LessonStarsView.findStar3(this));
    }

    public final void setRating(int wordRating) {
        // The colour is read from the theme on each call, so the stars follow the current theme of
        // root's context.
        int starColor = ThemeUtils.getThemeColor(
                this.root.getContext(), R.attr.theme_element_main_color
        );

        // 2, 3, 4 — одна, две, три закрашенные звезды; иначе все звёзды пустые
        switch (wordRating) {
            case 0:
                throw null;
            // Each branch sets all three stars, filled icons first and outlines after, so nothing
            // from an earlier rating remains.
            case 2:
                ((ImageView) this.star1.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_rate_24, starColor)
                );
                ((ImageView) this.star2.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_border_24, starColor)
                );
                ((ImageView) this.star3.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_border_24, starColor)
                );
                break;
            case 3:
                ((ImageView) this.star1.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_rate_24, starColor)
                );
                ((ImageView) this.star2.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_rate_24, starColor)
                );
                ((ImageView) this.star3.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_border_24, starColor)
                );
                break;
            case 4:
                ((ImageView) this.star1.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_rate_24, starColor)
                );
                ((ImageView) this.star2.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_rate_24, starColor)
                );
                ((ImageView) this.star3.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_rate_24, starColor)
                );
                break;
            // Rating 1, ratings of 5 and above, and negative values all land here and show three
            // outlines.
            default:
                ((ImageView) this.star1.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_border_24, starColor)
                );
                ((ImageView) this.star2.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_border_24, starColor)
                );
                ((ImageView) this.star3.getValue()).setImageDrawable(
                        DrawableUtils.getTintedDrawable(this.root.getContext(), R.drawable.ic_baseline_star_border_24, starColor)
                );
        }
    }

    /**
     * Each finder runs once, when its Lazy is first read inside setRating.
     */
    private static ImageView findStar1(LessonStarsView starsView) {
        return (ImageView) starsView.root.findViewById(R.id.lessonStar1ImageView);
    }

    private static ImageView findStar3(LessonStarsView starsView) {
        return (ImageView) starsView.root.findViewById(R.id.lessonStar3ImageView);
    }

    private static ImageView findStar2(LessonStarsView starsView) {
        return (ImageView) starsView.root.findViewById(R.id.lessonStar2ImageView);
    }
}
