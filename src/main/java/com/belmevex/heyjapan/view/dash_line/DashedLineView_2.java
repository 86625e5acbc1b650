/*
 * Draws one straight dashed line through the middle of the view, across its full width or down its
 * full height. The constructor reads dash sizes, stroke width and orientation from styled
 * attributes, falling back to fixed pixel defaults, then builds the single stroke Paint that
 * onDraw reuses on every frame.
 */
package com.belmevex.heyjapan.view.dash_line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belmevex.heyjapan.R;

public class DashedLineView_2 extends View {
    public static int ORIENTATION_HORIZONTAL = 0;
    public static int ORIENTATION_VERTICAL = 1;

    private int orientation;
    private Paint mPaint;

    public DashedLineView_2(Context context, int orientation, int color) {
        this(context, null, orientation, color);
    }

    public DashedLineView_2(Context context, AttributeSet attrs, int orien, int color) {
        super(context, attrs);

        // Attributes are read by their position in the DividerView styleable, and a missing one
        // takes the pixel default written beside it.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0);
        int segmentSize, segmentSpacing, strokeWidth;
        try {
            segmentSize = ta.getDimensionPixelSize(1, 12);
            segmentSpacing = ta.getDimensionPixelSize(2, 15);
            strokeWidth = ta.getDimensionPixelSize(3, 10);
            if(color == 0){
                color = context.getResources().getColor(R.color.colorGray_4);
            }
            // A set orientation attribute overrides the orien argument, which acts only as the
            // default.
            orientation = ta.getInt(4, orien);
        } finally {
            ta.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(strokeWidth);
        // DashPathEffect takes the drawn length first and the gap second, so with the defaults
        // dashes are 15 px long and gaps 12 px.
        mPaint.setPathEffect(new DashPathEffect(new float[]{segmentSpacing, segmentSize}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any orientation value other than 0 draws a vertical line.
        if (orientation == ORIENTATION_HORIZONTAL) {
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0, centerY, getWidth(), centerY, mPaint);
        } else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX, 0, centerX, getHeight(), mPaint);
        }
    }
}
