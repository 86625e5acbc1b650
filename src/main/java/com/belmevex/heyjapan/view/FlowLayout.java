package com.belmevex.heyjapan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.belmevex.heyjapan.listener.FlowCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 * After each layout pass the listener gets the number of rows and the height of one row, so a
 * caller can draw a separator under every row.
 */
public class FlowLayout extends ViewGroup {
    private FlowCallback listener;
    // Number of children on each row of the last measure pass
    private final List<Integer> rowSizes = new ArrayList<>();
    private int rowHeight;

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setListener(FlowCallback listener) {
        this.listener = listener;
    }

    /** True when the last child was pushed alone onto a row of its own. */
    public boolean checkCharRedundancy() {
        return rowSizes.size() > 1 && rowSizes.get(rowSizes.size() - 1) == 1;
    }

    /** Same test as checkCharRedundancy: the content overflowed by a single trailing child. */
    public boolean hasOverflow() {
        return checkCharRedundancy();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        rowSizes.clear();
        rowHeight = 0;
        int x = 0;
        int currentRowHeight = 0;
        int height = 0;
        int usedWidth = 0;
        int inRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (inRow > 0 && x + w > maxWidth) {
                rowSizes.add(inRow);
                height += currentRowHeight;
                x = 0;
                currentRowHeight = 0;
                inRow = 0;
            }
            x += w;
            inRow++;
            usedWidth = Math.max(usedWidth, x);
            currentRowHeight = Math.max(currentRowHeight, h);
            rowHeight = Math.max(rowHeight, h);
        }
        if (inRow > 0) {
            rowSizes.add(inRow);
            height += currentRowHeight;
        }
        int width = resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int currentRowHeight = 0;
        int inRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (inRow > 0 && x + w > maxWidth) {
                x = 0;
                y += currentRowHeight;
                currentRowHeight = 0;
                inRow = 0;
            }
            int left = getPaddingLeft() + x + lp.leftMargin;
            int top = getPaddingTop() + y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            inRow++;
            currentRowHeight = Math.max(currentRowHeight, h);
        }
        if (listener != null) listener.execute(rowSizes.size(), rowHeight);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }
}
