package com.belmevex.heyjapan.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that shows a percentage (0..100) as an arc drawn clockwise from the top over a track
 * (or, after setAngle, over a partial gauge track).
 * Given three colors, the arc takes the first below 50 %, the second below 80 % and the third
 * from 80 %; given one, it always takes that one.
 */
public class CircularProgressBar extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int[] progressColors = {Color.GREEN};
    private float progress = 0f;
    private float startAngle = -90f;
    private float sweepAngle = 360f;
    private ValueAnimator animator;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float width = 6 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(width);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(width);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setProgress(int percent, boolean animate) {
        float target = Math.max(0, Math.min(100, percent));
        if (animator != null) {
            animator.cancel();
        }
        if (!animate) {
            progress = target;
            invalidate();
            return;
        }
        animator = ValueAnimator.ofFloat(progress, target);
        animator.setDuration(800);
        animator.addUpdateListener(a -> {
            progress = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public int getProgress() {
        return Math.round(progress);
    }

    public void setProgressWidth(int width) {
        trackPaint.setStrokeWidth(width);
        progressPaint.setStrokeWidth(width);
        invalidate();
    }

    public void setProgressColor(int... colors) {
        if (colors != null && colors.length > 0) {
            progressColors = colors;
            invalidate();
        }
    }

    /**
     * Turns the ring into a gauge: the track runs from startAngle (degrees, 0 = 3 o'clock, clockwise)
     * over sweepAngle, and 100 % fills the whole sweep. The default is a full ring from the top.
     */
    public void setAngle(float startAngle, float sweepAngle) {
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void setmProgressBgColor(int color) {
        trackPaint.setColor(color);
        invalidate();
    }

    private int currentColor() {
        if (progressColors.length < 3) {
            return progressColors[0];
        }
        if (progress < 50) {
            return progressColors[0];
        }
        return progress < 80 ? progressColors[1] : progressColors[2];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = progressPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        bounds.set(left + inset, top + inset, left + size - inset, top + size - inset);
        if (sweepAngle >= 360f) {
            canvas.drawOval(bounds, trackPaint);
        } else {
            canvas.drawArc(bounds, startAngle, sweepAngle, false, trackPaint);
        }
        progressPaint.setColor(currentColor());
        canvas.drawArc(bounds, startAngle, sweepAngle * progress / 100f, false, progressPaint);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }
}
