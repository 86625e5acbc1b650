/*
 * Draws one dashed line across the middle of the view, either horizontally or vertically. The
 * constructor reads dash gap, dash width, thickness and orientation from DividerView attributes
 * into a shared Paint, and onDraw uses that Paint and the orientation.
 */
package com.belmevex.heyjapan.view.dash_line;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.utils.helper.GlobalHelper;

public class DashedLineView_3 extends View {

    public static int ORIENTATION_VERTICAL = 1;
    /**
     * Never assigned, so it is 0 and is the orientation used when the attribute is absent.
     */
    public static int ORIENTATION_HORIZONTAL;

    private Paint mPaint;
    private int orientation;

    public DashedLineView_3(Context context) {
        this(context, null);
    }

    public DashedLineView_3(Context context, AttributeSet attrs) {
        super(context, attrs);

        final TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.DividerView, 0, 0);

        int defaultDashGap = (int) GlobalHelper.convertDpToPixel(5, context);
        int dashGap = 0;
        // Defaults derive from the gap: dash twice as long as the gap, thickness equal to it.
        int defaultDashWidth = defaultDashGap * 2;
        int dashWidth = 0;
        int defaultLineThickness = defaultDashGap;
        int lineThickness = 0;
        try {
            // DividerView attribute indices: 1 = gap, 2 = dash width, 3 = thickness, 4 = orientation
            dashGap = attributes.getDimensionPixelSize(1, defaultDashGap);
            dashWidth = attributes.getDimensionPixelSize(2, defaultDashWidth);
            lineThickness = attributes.getDimensionPixelSize(3, defaultLineThickness);
            orientation = attributes.getInt(4, ORIENTATION_HORIZONTAL);
        } finally {
            // Recycling in finally returns the TypedArray even if a read throws.
            attributes.recycle();
        }

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#ffda97"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(lineThickness);
        // Intervals are {on, off} lengths; phase 0 starts the pattern with a dash.
        mPaint.setPathEffect(new DashPathEffect(new float[]{dashWidth, dashGap}, 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Any value other than ORIENTATION_HORIZONTAL takes the vertical branch.
        if (orientation == ORIENTATION_HORIZONTAL) {
            // Centering keeps a thick stroke from being half clipped at the edge.
            float centerY = getHeight() * 0.5f;
            canvas.drawLine(0, centerY, getWidth(), centerY, mPaint);
        } else {
            float centerX = getWidth() * 0.5f;
            canvas.drawLine(centerX, 0f, centerX, getHeight(), mPaint);
        }

    }
}
