/*
 * Draws a rating as a ring split into maxRating arcs with the value in its centre: every arc in
 * the background colour, the first rating arcs over them in the progress colour, and the number,
 * with a percent sign when showPercent is set. Sizes and colours come from RatingView XML
 * attributes or the field defaults. onMeasure squares the view and sets ringBounds, which onDraw
 * draws into; each setter schedules a redraw with postInvalidate.
 */
package com.braladex.tools.common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;


import com.braladex.polyglotenglishreading.R;

/**
 * Simple rating view.
 */
public class RatingView extends View {
    /**
     * The setters cap it at maxRating but not below; zero or less draws no progress arcs and no
     * text.
     */
    public int rating;
    public boolean showPercent;
    public final RectF ringBounds = new RectF();
    public final Rect textBounds = new Rect();
    public int maxRating = 3;
    /**
     * Field initializers run after View's constructor, so getContext() is already set when dpToPx
     * runs here.
     */
    public int strokeWidth = dpToPx(2);
    public int textSize = dpToPx(14);
    public int backgroundColor = 0x80FFFFFF;
    public int progressColor = 0xFFFFFFFF;
    /**
     * Degrees cut from each arc, half at each end; 0 draws one continuous arc instead of segments.
     */
    public float gap = 6.0f;
    public Paint backgroundPaint;
    public Paint progressPaint;
    public TextPaint textPaint;

    public RatingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs, R.styleable.RatingView, 0, 0
            );
            try {
                maxRating = a.getInt(2, maxRating);
                strokeWidth = dpToPx(a.getInt(3, 2));
                textSize = dpToPx(a.getInt(4, 14));
                backgroundColor = a.getColor(0, backgroundColor);
                progressColor = a.getColor(1, progressColor);
            } finally {
                a.recycle();
            }
        }

        // The paints copy strokeWidth and textSize now; later writes to those public fields do not
        // reach drawing.
        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStrokeWidth(strokeWidth);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);

        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(progressColor);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(textSize);
    }

    public final void drawRings(Canvas canvas, Paint paint, int rings) {
        // Example: maxRating 3, gap 6 gives 120° per segment, so segments start at -87°, 33° and
        // 153°, each sweeping 114°, with -90° at the top.
        float angleDegrees = 360.0f / (float) maxRating;
        if (gap != 0.0f) {
            for (int i = 0; i < rings; i++) {
                float start = (-90.0f + (((float) i) * angleDegrees)) + (gap / 2.0f);
                canvas.drawArc(ringBounds, start, angleDegrees - gap, false, paint);
            }
            return;
        }
        // Example: maxRating 3, rating 2 draws one arc from the top sweeping 240°.
        canvas.drawArc(ringBounds, -90.0f, ((float) rings) * angleDegrees, false, paint);
    }

    public final int dpToPx(float value) {
        return Math.round(getContext().getApplicationContext().getResources().
                getDisplayMetrics().density * value);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        drawRings(canvas, backgroundPaint, maxRating);
        if (rating > 0) {
            drawRings(canvas, progressPaint, rating);
        }
        String ratingText = Integer.toString(rating);
        if (showPercent) {
            ratingText = ratingText + "%";
        }
        textPaint.getTextBounds(ratingText, 0, ratingText.length(), textBounds);
        if (rating > 0) {
            // textBounds is relative to the baseline, so for bounds -20 to 0 the baseline lands at
            // centre + 10 - 1, placing the glyphs' middle 1 px above the ring centre.
            canvas.drawText(ratingText,
                    ringBounds.centerX(),
                    ringBounds.centerY() - ((float) textBounds.centerY()) - 1.0f,
                    textPaint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int min = Math.min(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(min, min);
        // Insets by half the stroke because strokes are centred on the arc path; min 100, stroke
        // 4, no padding gives bounds 2 to 98.
        final int padding = strokeWidth / 2;
        ringBounds.set(
                padding + getPaddingLeft(),
                padding + getPaddingTop(),
                ((min - getPaddingRight()) - padding),
                ((min - getPaddingBottom()) - padding));
    }


    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        backgroundPaint.setColor(backgroundColor);
        postInvalidate();
    }

    public void setGap(float gap) {
        this.gap = gap;
        postInvalidate();
    }

    public void setMaxRating(int maxRating) {
        this.maxRating = maxRating;
        if (rating > maxRating) {
            rating = maxRating;
        }
        postInvalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        progressPaint.setColor(progressColor);
        textPaint.setColor(this.progressColor);
        postInvalidate();
    }

    public void setRating(int rating) {
        this.rating = rating;
        if (rating > maxRating) {
            this.rating = maxRating;
        }
        postInvalidate();
    }

    public void setShowPercent(boolean showPercent) {
        this.showPercent = showPercent;
        postInvalidate();
    }
}
