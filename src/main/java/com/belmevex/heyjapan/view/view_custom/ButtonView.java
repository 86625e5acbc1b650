/*
 * A frame whose background shape, fill, stroke and corner radii come from ButtonView XML
 * attributes, with a click hook that drops repeat taps within one second. initView reads the
 * attributes once at construction, and onClickListener replaces any listener set earlier.
 */
package com.belmevex.heyjapan.view.view_custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.belmevex.heyjapan.R;
import com.belmevex.heyjapan.listener.VoidCallback;
import com.belmevex.heyjapan.utils.helper.DrawableHelper;

public class ButtonView extends FrameLayout {

    private final long CLICK_DELAY = 1000; // 1 second
    /**
     * Time of the last accepted click; starting at 0 lets the first tap pass.
     */
    private long lastClickTime = 0;

    public ButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(this, attrs);
    }

    /** Builds the view's background from the ButtonView attributes; ButtonTextView and ButtonImageView share it. */
    static void initView(View view, AttributeSet attrs) {
        // try-with-resources releases the TypedArray when the block ends.
        try (TypedArray arr = view.getContext().obtainStyledAttributes(attrs, R.styleable.ButtonView)) {
            int fillColor = arr.getColor(3, Color.TRANSPARENT);
            final int strokeColor = arr.getColor(0, Color.TRANSPARENT);
            final int strokeSize = arr.getDimensionPixelSize(1, 0);
            // Shape 1 builds an oval and ignores every radius; any other value builds a rectangle.
            int shape = arr.getInt(9, 0);

            if (shape == 1) {
                view.setBackground(DrawableHelper.attrsOval(fillColor, strokeColor, strokeSize));
            } else {
                final int radius = arr.getDimensionPixelSize(4, 0);

                // A non-zero uniform radius wins over the four corner values; only when it is 0
                // are the corners read, and if they are all 0 too the rectangle gets square
                // corners.
                if (radius == 0) {
                    int topLeft = arr.getDimensionPixelSize(7, 0);
                    int topRight = arr.getDimensionPixelSize(8, 0);
                    int bottomRight = arr.getDimensionPixelSize(5, 0);
                    int bottomLeft = arr.getDimensionPixelSize(6, 0);

                    if (topLeft == 0 && topRight == 0 && bottomLeft == 0 && bottomRight == 0) {
                        view.setBackground(DrawableHelper.attrsRectangle(fillColor, strokeColor, strokeSize, radius));
                    } else {
                        view.setBackground(DrawableHelper.attrsRectangle(fillColor, strokeColor, strokeSize, topLeft, topRight, bottomRight, bottomLeft));
                    }
                } else {
                    view.setBackground(DrawableHelper.attrsRectangle(fillColor, strokeColor, strokeSize, radius));
                }
            }

            // Clipping to the outline makes child content follow the rounded or oval background.
            view.setClipToOutline(arr.getBoolean(2, false));
        }
    }

    public void onClickListener(VoidCallback callback) {
        this.setOnClickListener(view -> {
            long currentTime = System.currentTimeMillis();

            // Example: clicks at 0, 600 and 1000 ms; the second is dropped (600 < 1000) and the
            // third passes. Dropped clicks do not move lastClickTime.
            if (currentTime - lastClickTime < CLICK_DELAY) {
                // Clicks too fast, do nothing
                return;
            }

            lastClickTime = currentTime;

            if (callback != null) callback.execute();
        });
    }

}
