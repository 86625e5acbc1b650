package com.belmevex.heyjapan.adapter.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The path drawn between the lesson nodes of the home roadmap: one pre-rendered path bitmap
 * (LessonHomeBitmapObject) drawn at the view's top left, or nothing when the bitmap is null. The
 * holders size it through its layout params; with wrap_content it takes the bitmap's size.
 */
public class LessonHomeRoadmapView extends View {
    private Bitmap bitmap;

    public LessonHomeRoadmapView(Context context) {
        super(context);
    }

    public LessonHomeRoadmapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LessonHomeRoadmapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows this path bitmap; null clears the path. */
    public void setBitmap(Bitmap bitmap) {
        boolean resized = bitmap == null || this.bitmap == null
                || bitmap.getWidth() != this.bitmap.getWidth() || bitmap.getHeight() != this.bitmap.getHeight();
        this.bitmap = bitmap;
        if (resized) requestLayout();
        invalidate();
    }

    /** Same as setBitmap (the name the older home holders use). */
    public void show(Bitmap bitmap) {
        setBitmap(bitmap);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = bitmap == null ? 0 : bitmap.getWidth();
        int height = bitmap == null ? 0 : bitmap.getHeight();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap b = bitmap;
        if (b != null && !b.isRecycled()) {
            canvas.drawBitmap(b, 0f, 0f, null);
        }
    }
}
