package com.belmevex.heyjapan.utils.picker_view.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.belmevex.heyjapan.utils.picker_view.adapter.WheelAdapter;
import com.belmevex.heyjapan.utils.picker_view.interfaces.IPickerViewData;
import com.belmevex.heyjapan.utils.picker_view.timer.InertiaTimerTask;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import app.dispatch4.TypedMessageHandler;
import app.picker.SmoothScrollTask;

/**
 * A vertical wheel of text items drawn on a canvas. totalScrollY is how far the wheel has turned
 * from initPosition, in pixels; a fling runs an InertiaTimerTask and a release or settle runs a
 * SmoothScrollTask, both on one scheduled executor. The tasks post to the wheel's handler
 * (TypedMessageHandler kind 1): 1000 redraws, 2000 settles on the nearest item, 3000 ends a
 * scroll.
 */
public class WheelView extends View {

    /** Items drawn above and below the centre one, plus it. */
    private static final int ITEMS_VISIBLE = 7;
    private static final float LINE_SPACING = 2.0F;
    private static final int TEXT_COLOR_OUT = 0xFFA8A8A8;
    private static final int TEXT_COLOR_CENTER = 0xFF2A2A2A;
    private static final int DIVIDER_COLOR = 0xFFD5D5D5;

    private final Handler handler;
    private ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> future;
    private final GestureDetector gestureDetector;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintDivider = new Paint();
    private final Rect textBounds = new Rect();

    private WheelAdapter adapter;
    private boolean loop = false;
    private float itemHeight;
    private int maxTextHeight;
    private int initPosition;
    private int selectedItem;
    private float totalScrollY;
    private int offset;
    private float previousY;
    private long startTime;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new TypedMessageHandler(this, 1);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollBy(velocityY);
                return true;
            }
        });
        gestureDetector.setIsLongpressEnabled(false);
        float density = context.getResources().getDisplayMetrics().density;
        float textSize = 18F * density;
        paintOuterText.setColor(TEXT_COLOR_OUT);
        paintOuterText.setTextSize(textSize);
        paintOuterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setColor(TEXT_COLOR_CENTER);
        paintCenterText.setTextSize(textSize);
        paintCenterText.setTextAlign(Paint.Align.CENTER);
        paintCenterText.setTypeface(Typeface.DEFAULT_BOLD);
        paintDivider.setColor(DIVIDER_COLOR);
        paintDivider.setStrokeWidth(Math.max(1F, density));
        paintCenterText.getTextBounds("\u661f", 0, 1, textBounds);
        maxTextHeight = textBounds.height() + 2;
        itemHeight = LINE_SPACING * maxTextHeight;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        totalScrollY = 0F;
        requestLayout();
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCyclic(boolean cyclic) {
        loop = cyclic;
    }

    public final boolean isLoop() {
        return loop;
    }

    public final void setCurrentItem(int currentItem) {
        selectedItem = currentItem;
        initPosition = currentItem;
        totalScrollY = 0F;
        invalidate();
    }

    /** The item at the centre line, wrapped into range for a looping wheel. */
    public final int getCurrentItem() {
        if (adapter == null) {
            return 0;
        }
        int count = adapter.getItemsCount();
        if (loop && count > 0 && (selectedItem < 0 || selectedItem >= count)) {
            return Math.max(0, Math.min(count - 1, Math.abs(Math.abs(selectedItem) - count)));
        }
        return Math.max(0, Math.min(count - 1, selectedItem));
    }

    public final int getItemsCount() {
        return adapter != null ? adapter.getItemsCount() : 0;
    }

    public final float getItemHeight() {
        return itemHeight;
    }

    public final int getInitPosition() {
        return initPosition;
    }

    public final float getTotalScrollY() {
        return totalScrollY;
    }

    public final void setTotalScrollY(float totalScrollY) {
        this.totalScrollY = totalScrollY;
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int offset) {
        this.offset = offset;
    }

    public final ScheduledExecutorService getExecutor() {
        return executor;
    }

    public final ScheduledFuture<?> getFuture() {
        return future;
    }

    public final void setFuture(ScheduledFuture<?> future) {
        this.future = future;
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    /** Stops the running fling or settle, if any. */
    public final void cancelFuture() {
        if (future != null && !future.isCancelled()) {
            future.cancel(true);
            future = null;
        }
    }

    private void scrollBy(float velocityY) {
        cancelFuture();
        // The fling is played out in steps of 5 ms.
        future = executor.scheduleWithFixedDelay(new InertiaTimerTask(this, velocityY), 0, 5, TimeUnit.MILLISECONDS);
    }

    /** Settles on the nearest item: offset is the distance to it, smallest way round. */
    private void smoothScroll() {
        cancelFuture();
        if (itemHeight > 0F) {
            offset = (int) ((totalScrollY % itemHeight + itemHeight) % itemHeight);
            if ((float) offset > itemHeight / 2.0F) {
                offset = (int) (itemHeight - (float) offset);
            } else {
                offset = -offset;
            }
        }
        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
    }

    private String textOf(Object item) {
        if (item == null) {
            return "";
        }
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item.toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (itemHeight * ITEMS_VISIBLE);
        setMeasuredDimension(
                getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        int count = adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        initPosition = Math.min(Math.max(0, initPosition), count - 1);
        int change = (int) (totalScrollY / itemHeight);
        int center = initPosition + change % count;
        if (!loop) {
            center = Math.min(Math.max(0, center), count - 1);
        } else {
            if (center < 0) {
                center = count + center;
            }
            if (center > count - 1) {
                center = center - count;
            }
        }
        selectedItem = center;
        float itemOffset = totalScrollY % itemHeight;
        float width = getWidth();
        float height = getHeight();
        float centerY = height / 2F;
        float firstLine = centerY - itemHeight / 2F;
        float secondLine = centerY + itemHeight / 2F;
        canvas.drawLine(0F, firstLine, width, firstLine, paintDivider);
        canvas.drawLine(0F, secondLine, width, secondLine, paintDivider);
        int half = ITEMS_VISIBLE / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = center + i;
            if (loop) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index > count - 1) {
                continue;
            }
            String text = textOf(adapter.getItem(index));
            float y = centerY + i * itemHeight - itemOffset;
            float distance = Math.abs(y - centerY);
            if (distance > centerY + itemHeight) {
                continue;
            }
            float baseline = y + maxTextHeight / 2F - 2F;
            if (distance < itemHeight / 2F) {
                canvas.drawText(text, width / 2F, baseline, paintCenterText);
            } else {
                // Items fade towards the edges of the wheel.
                int alpha = (int) (255 * Math.max(0F, 1F - distance / (centerY + itemHeight)));
                paintOuterText.setAlpha(alpha);
                canvas.drawText(text, width / 2F, baseline, paintOuterText);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean fling = gestureDetector.onTouchEvent(event);
        int count = getItemsCount();
        float top = -initPosition * itemHeight;
        float bottom = (count - 1 - initPosition) * itemHeight;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTime = System.currentTimeMillis();
                cancelFuture();
                previousY = event.getRawY();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = previousY - event.getRawY();
                previousY = event.getRawY();
                totalScrollY = totalScrollY + dy;
                if (!loop) {
                    // A little overscroll is allowed; past it the move is undone.
                    if ((totalScrollY - itemHeight * 0.25F < top && dy < 0)
                            || (totalScrollY + itemHeight * 0.25F > bottom && dy > 0)) {
                        totalScrollY -= dy;
                    }
                }
                invalidate();
                break;
            default:
                if (!fling) {
                    float y = event.getY();
                    // A short tap selects the item tapped: it is brought to the centre.
                    if (System.currentTimeMillis() - startTime < 120 && itemHeight > 0F) {
                        int steps = Math.round((y - getHeight() / 2F) / itemHeight);
                        offset = (int) (steps * itemHeight - ((totalScrollY % itemHeight + itemHeight) % itemHeight));
                        cancelFuture();
                        future = executor.scheduleWithFixedDelay(new SmoothScrollTask(this, offset), 0, 10, TimeUnit.MILLISECONDS);
                    } else {
                        smoothScroll();
                    }
                }
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelFuture();
        executor.shutdownNow();
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
