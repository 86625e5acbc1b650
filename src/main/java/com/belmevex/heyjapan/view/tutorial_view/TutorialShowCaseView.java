package com.belmevex.heyjapan.view.tutorial_view;

import android.app.Activity;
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
 */
public class TutorialShowCaseView extends FrameLayout {

    /** Receives the inflated custom layout and the target's geometry in the overlay's coordinates. */
    public interface OnViewInflateListener {
        void onViewInflated(View view, int focusCenterX, int focusCenterY, int focusWidth, int focusHeight,
                            int focusLeft, int focusTop, int focusRadius);
    }

    private static final int DIM_COLOR = Color.argb(204, 0, 0, 0);

    private final Activity activity;
    private final Builder builder;
    private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path dimPath = new Path();
    private final RectF focusRect = new RectF();
    private boolean hasFocus;

    private TutorialShowCaseView(Builder builder) {
        super(builder.activity);
        this.activity = builder.activity;
        this.builder = builder;
        setWillNotDraw(false);
        dimPaint.setColor(DIM_COLOR);
        dimPaint.setStyle(Paint.Style.FILL);
        setClickable(true);
        setOnClickListener(v -> {
            removeFromWindow();
            if (builder.dismissListener != null) builder.dismissListener.onDismiss(builder.id);
        });
    }

    /** Adds the overlay over the whole window once the target has been laid out. */
    public void show() {
        if (activity == null || activity.isFinishing()) return;
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        root.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        post(this::placeContent);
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
