package com.belmevex.heyjapan.view.view_custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Empty-state placeholder of a list screen: an icon above a message, centred in a FrameLayout (the
 * bindings store it as a FrameLayout). show/showMessage fill both and make the view visible (a null
 * icon hides the image); hide makes it GONE.
 */
public class PlaceHolderView extends FrameLayout {
    private final ImageView iconView;
    private final TextView messageView;

    public PlaceHolderView(Context context) {
        this(context, null);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        messageView = new TextView(context);
        messageView.setGravity(Gravity.CENTER);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, getResources().getDisplayMetrics());
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = gap;
        column.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        column.addView(messageView, textParams);
        addView(column, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show(Drawable icon, String message) {
        iconView.setImageDrawable(icon);
        iconView.setVisibility(icon != null ? VISIBLE : GONE);
        messageView.setText(message != null ? message : "");
        setVisibility(VISIBLE);
    }

    /** The same as show: an icon and a message, e.g. the no-connection notice. */
    public void showMessage(Drawable icon, String message) {
        show(icon, message);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
