package com.belmevex.heyjapan.view.tutorial_view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;


/**
 * A full-screen tutorial overlay: it dims the screen except for a hole around one target view,
 * shows a custom layout on top (told where the target is so it can draw pointers to it), and an
 * optional close button. Tapping the overlay dismisses it; the close button closes it.
 *
 * The app's own show step, showcase.ShowCaseDeferredAction kind 7, works on the public fields
 * below: it attaches this view to parentView with a {@link ShowCaseOverlay}, inflates the custom
 * layout through {@link #setButton} and starts the circular reveal (app.ui.motion.
 * LayoutDispatchListener kind 3). Those two are not built yet, so show() places the view itself.
 */
public class TutorialShowCaseView extends FrameLayout {

    /** Receives the inflated custom layout and the target's geometry in the overlay's coordinates. */
    public interface OnViewInflateListener {
        void onViewInflated(View view, int focusCenterX, int focusCenterY, int focusWidth, int focusHeight,
                            int focusLeft, int focusTop, int focusRadius);
    }

    private static final int DIM_COLOR = Color.argb(204, 0, 0, 0);

    public final Activity activity;
    /** The window's decor view, which the overlay covers. */
    public final ViewGroup parentView;
    /** Tapping the overlay dismisses it. */
    public boolean cancelable = true;
    /** The focus centre handed to the overlay. */
    public int targetX;
    public int targetY;
    /** The measured focus; hasCustom is false when there is no target. */
    public FocusCalculator config = new FocusCalculator();
    /** The reveal's centre: the screen centre, or the focus centre when there is one. */
    public int centerX;
    public int centerY;
    public int overlayColorValue = DIM_COLOR;
    /** Whether the hole pulses (the library's focus animation); the builder leaves it off. */
    public boolean flagEnabled;
    /** The custom layout, or 0 for the title layout. */
    public int buttonResId;
    public OnViewInflateListener skipListener;
    /** Where a shown-once flag would be kept; the builder sets none. */
    public SharedPreferences prefs;
    public View overlayView;
    /** The focused view: the reveal starts at half its width. */
    public View anchorView;
    public long revealDuration = 400L;
    /** The title shown by the default title layout. */
    public String title;
    private final Builder builder;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final RectF focusRect = new RectF();
    private boolean hasFocus;

    private TutorialShowCaseView(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.builder = builder;
        this.parentView = (ViewGroup) activity.getWindow().getDecorView();
        this.anchorView = builder.target;
        this.buttonResId = builder.layoutRes;
        this.skipListener = builder.inflateListener;
    }

    public int getOverrideX() {
        return centerX;
    }

    public void setOverrideX(int x) {
        centerX = x;
    }

    public int getOverrideY() {
        return centerY;
    }

    public void setOverrideY(int y) {
        centerY = y;
    }

    /**
     * Adds the overlay over the whole window once the target has been laid out.
     * (The app's own show step, showcase.ShowCaseDeferredAction kind 7, attaches the view with a
     * ShowCaseOverlay through the fields below; it waits on app.ui.motion.LayoutDispatchListener,
     * which is not built yet, so this view places itself meanwhile.)
     */
    public void show() {
        if (activity == null || activity.isFinishing()) return;
        setWillNotDraw(false);
        dimPaint.setColor(overlayColorValue);
        dimPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
        if (cancelable) setOnClickListener(v -> dismissByTap());
        parentView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(this::placeContent);
    }

    /** Inflates [layoutRes] over the overlay and tells [listener] where the focus is. */
    public void setButton(int layoutRes, OnViewInflateListener listener) {
        View content = LayoutInflater.from(getContext()).inflate(layoutRes, this, false);
        addView(content);
        if (listener != null) {
            listener.onViewInflated(content, config.customX, config.customY, config.width, config.height,
                    config.left, config.top, config.radius);
        }
        if (builder.closeText != null) {
            TextView close = new TextView(getContext());
            close.setText(builder.closeText);
            close.setTextColor(Color.WHITE);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            close.setPadding(padding, padding, padding, padding);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | (builder.closeSide == Direction.LEFT ? Gravity.START : Gravity.END));
            close.setLayoutParams(params);
            close.setOnClickListener(v -> {
                removeFromWindow();
                if (builder.dismissListener != null) builder.dismissListener.onClose();
            });
            addView(close);
        }
    }

    /** A tap on the overlay: it goes away and the listener gets the overlay's id. */
    public void dismissByTap() {
        removeFromWindow();
        if (builder.dismissListener != null) builder.dismissListener.onDismiss(builder.id);
    }

    /** Removes the overlay; nothing happens when it is not shown. */
    public void removeFromWindow() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
    }

    private void placeContent() {
        int centerX = 0, centerY = 0, width = 0, height = 0, left = 0, top = 0, radius = 0;
        View target = builder.target;
        if (target != null) {
            int[] targetLocation = new int[2];
            int[] ownLocation = new int[2];
            target.getLocationInWindow(targetLocation);
            getLocationInWindow(ownLocation);
            width = target.getWidth() + builder.extraWidth;
            height = target.getHeight() + builder.extraHeight;
            left = targetLocation[0] - ownLocation[0] - builder.extraWidth / 2;
            top = targetLocation[1] - ownLocation[1] - builder.extraHeight / 2;
            centerX = left + width / 2;
            centerY = top + height / 2;
            radius = Math.max(width, height) / 2 + builder.extraRadius;
            if (builder.focusShape == FocusShape.CIRCLE) {
                focusRect.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
            } else {
                focusRect.set(left, top, left + width, top + height);
            }
            hasFocus = true;
            invalidate();
        }
        if (builder.layoutRes != 0) {
            View content = LayoutInflater.from(getContext()).inflate(builder.layoutRes, this, false);
            addView(content);
            if (builder.inflateListener != null) {
                builder.inflateListener.onViewInflated(content, centerX, centerY, width, height, left, top, radius);
            }
        }
        if (builder.closeText != null) {
            TextView close = new TextView(getContext());
            close.setText(builder.closeText);
            close.setTextColor(Color.WHITE);
            int padding = (int) (16 * getResources().getDisplayMetrics().density);
            close.setPadding(padding, padding, padding, padding);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | (builder.closeSide == Direction.LEFT ? Gravity.START : Gravity.END));
            close.setLayoutParams(params);
            close.setOnClickListener(v -> {
                removeFromWindow();
                if (builder.dismissListener != null) builder.dismissListener.onClose();
            });
            addView(close);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        dimPath.reset();
        dimPath.setFillType(Path.FillType.EVEN_ODD);
        dimPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (hasFocus) {
            if (builder.focusShape == FocusShape.CIRCLE) {
                dimPath.addOval(focusRect, Path.Direction.CW);
            } else {
                float corner = 12 * getResources().getDisplayMetrics().density;
                dimPath.addRoundRect(focusRect, corner, corner, Path.Direction.CW);
            }
        }
        canvas.drawPath(dimPath, dimPaint);
    }

    public static class Builder {
        private final Activity activity;
        private String id;
        private View target;
        private FocusShape focusShape = FocusShape.CIRCLE;
        private int extraWidth, extraHeight, extraRadius;
        private int layoutRes;
        private OnViewInflateListener inflateListener;
        private String closeText;
        private Direction closeSide = Direction.RIGHT;
        private DismissListener dismissListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        /** The id passed back to DismissListener.onDismiss. */
        public Builder id(String id) {
            this.id = id;
            return this;
        }

        /** Grows the hole beyond the target: width and height in pixels, and the circle's radius. */
        public Builder setMoreSize(int width, int height, int radius) {
            this.extraWidth = width;
            this.extraHeight = height;
            this.extraRadius = radius;
            return this;
        }

        public Builder focusOn(View target) {
            this.target = target;
            return this;
        }

        public Builder focusShape(FocusShape shape) {
            this.focusShape = shape;
            return this;
        }

        public Builder customView(int layoutRes, OnViewInflateListener listener) {
            this.layoutRes = layoutRes;
            this.inflateListener = listener;
            return this;
        }

        public Builder hasButtonClose(String text, Direction side) {
            this.closeText = text;
            this.closeSide = side;
            return this;
        }

        public Builder dismissListener(DismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public TutorialShowCaseView build() {
            return new TutorialShowCaseView(this);
        }
    }
}
