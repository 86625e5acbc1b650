package com.belmevex.heyjapan.clean_architecture.core.ui.view_group

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

/**
 * Lays its children out left to right and starts a new row when the next child does not fit in
 * the width. Child margins are kept.
 */
open class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val maxWidth = if (widthMode == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        measuredWidthForRows = maxWidth
        var x = 0
        var rowHeight = 0
        var height = 0
        var usedWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0)
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (x > 0 && x + w > maxWidth) {
                height += rowHeight
                x = 0
                rowHeight = 0
            }
            x += w
            usedWidth = max(usedWidth, x)
            rowHeight = max(rowHeight, h)
        }
        height += rowHeight
        if (sameLineHeight) {
            // Every row takes the height of the tallest child, so rows line up evenly.
            rows = rowCount()
            height = rows * lineHeight
        }
        setMeasuredDimension(
            resolveSize(usedWidth + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    /** When true every row is as tall as the tallest child. */
    var sameLineHeight = false
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    private var lineHeight = 0
    private var rows = 0

    private fun rowCount(): Int {
        val maxWidth = measuredWidthForRows
        var count = 0
        var x = 0
        lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            lineHeight = max(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
            if (count == 0 || (x > 0 && x + w > maxWidth)) {
                count++
                x = 0
            }
            x += w
        }
        return count
    }

    private var measuredWidthForRows = Int.MAX_VALUE

    /** How each row is placed across the width: Gravity.START (default), CENTER_HORIZONTAL or END. */
    var horizontalGravity = Gravity.START
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    /** Where a child shorter than its row sits in it: Gravity.TOP (default), CENTER_VERTICAL or BOTTOM. */
    var itemVerticalGravity = Gravity.TOP
        set(value) {
            if (field != value) {
                field = value
                requestLayout()
            }
        }

    @JvmName("applyHorizontalGravity")
    fun setHorizontalGravity(gravity: Int) {
        if (horizontalGravity != gravity) {
            horizontalGravity = gravity
            requestLayout()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val maxWidth = r - l - paddingLeft - paddingRight
        if (sameLineHeight) {
            measuredWidthForRows = maxWidth
            rows = rowCount()
        }
        var y = paddingTop
        var row = ArrayList<View>()
        var rowWidth = 0
        var rowHeight = 0
        fun placeRow() {
            val free = maxWidth - rowWidth
            val absolute = Gravity.getAbsoluteGravity(horizontalGravity, layoutDirection) and Gravity.HORIZONTAL_GRAVITY_MASK
            var x = paddingLeft + when (absolute) {
                Gravity.CENTER_HORIZONTAL -> free / 2
                Gravity.RIGHT -> free
                else -> 0
            }
            for (child in row) {
                val lp = child.layoutParams as MarginLayoutParams
                val left = x + lp.leftMargin
                val spare = rowHeight - (child.measuredHeight + lp.topMargin + lp.bottomMargin)
                val top = y + lp.topMargin + when (itemVerticalGravity and Gravity.VERTICAL_GRAVITY_MASK) {
                    Gravity.CENTER_VERTICAL -> spare / 2
                    Gravity.BOTTOM -> spare
                    else -> 0
                }
                child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
                x += child.measuredWidth + lp.leftMargin + lp.rightMargin
            }
            y += if (sameLineHeight) max(rowHeight, lineHeight) else rowHeight
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            val h = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if (row.isNotEmpty() && rowWidth + w > maxWidth) {
                placeRow()
                row = ArrayList()
                rowWidth = 0
                rowHeight = 0
            }
            row.add(child)
            rowWidth += w
            rowHeight = max(rowHeight, h)
        }
        if (row.isNotEmpty()) placeRow()
    }

    /**
     * Scrolls the rows so their end (View.FOCUS_RIGHT or FOCUS_DOWN) or their start (any other
     * direction) is in view. Returns true when the scroll position changed.
     */
    fun fullScroll(direction: Int): Boolean {
        var contentBottom = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            contentBottom = max(contentBottom, child.bottom + (child.layoutParams as MarginLayoutParams).bottomMargin)
        }
        val target = if (direction == View.FOCUS_RIGHT || direction == View.FOCUS_DOWN)
            max(0, contentBottom + paddingBottom - height) else 0
        if (target == scrollY) return false
        scrollTo(scrollX, target)
        return true
    }

    override fun generateLayoutParams(attrs: AttributeSet?): LayoutParams = MarginLayoutParams(context, attrs)

    override fun generateDefaultLayoutParams(): LayoutParams =
        MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(p: LayoutParams?): LayoutParams = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?): Boolean = p is MarginLayoutParams
}
