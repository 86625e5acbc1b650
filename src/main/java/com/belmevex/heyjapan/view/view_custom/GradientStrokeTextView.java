package com.belmevex.heyjapan.view.view_custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Title and description text of the info dialogs (layouts 7f0d00c7 and 7f0d0143). Callers only
 * look it up and size it, so it behaves as a plain text view.
 */
public class GradientStrokeTextView extends AppCompatTextView {
    public GradientStrokeTextView(Context context) {
        super(context);
    }

    public GradientStrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GradientStrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
