package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.widget.FrameLayout
import com.belmevex.heyjapan.R
import kotlin.math.roundToInt

/**
 * On tablets, lays its children out at a base width and scales them up to fill the available
 * width, so phone-sized screens keep their proportions. On phones (smallest width below 600 dp)
 * the scale is 1 and it behaves like a FrameLayout.
 */
class BelmeRiaTabletScaleLayout : FrameLayout {

    /** Width in px the content is designed for; 0 turns scaling off. */
    var baseWidthPx: Int = 0

    /** When set, the content may not grow taller than the unscaled height the parent allows. */
    @set:JvmName("assignBoundsAtMostHeight")
    var boundsAtMostHeight: Boolean = false

    var scale: Float = 1f
        private set

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, baseWidthPx: Int) : super(context) {
        this.baseWidthPx = baseWidthPx
    }

    fun setBoundsAtMostHeight(atMost: Boolean) {
        boundsAtMostHeight = atMost
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        scale = if (baseWidthPx > 0) computeScale(width, baseWidthPx, smallestWidthDp(resources), Float.MAX_VALUE) else 1f
        if (scale == 1f) {
            for (i in 0 until childCount) getChildAt(i).apply { scaleX = 1f; scaleY = 1f }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        val innerWidth = (width / scale).roundToInt()
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val innerHeightSpec = when {
            heightMode == MeasureSpec.UNSPECIFIED -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            boundsAtMostHeight -> MeasureSpec.makeMeasureSpec((heightSize / scale).roundToInt(), MeasureSpec.AT_MOST)
            else -> MeasureSpec.makeMeasureSpec((heightSize / scale).roundToInt(), heightMode)
        }
        var contentHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), innerHeightSpec)
            contentHeight = maxOf(contentHeight, child.measuredHeight)
        }
        val scaledHeight = (contentHeight * scale).roundToInt()
        val measuredHeight = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> minOf(scaledHeight, heightSize)
            else -> scaledHeight
        }
        setMeasuredDimension(width, measuredHeight)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (scale == 1f) {
            super.onLayout(changed, left, top, right, bottom)
            return
        }
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.layout(0, 0, child.measuredWidth, child.measuredHeight)
            child.pivotX = 0f
            child.pivotY = 0f
            child.scaleX = scale
            child.scaleY = scale
        }
    }

    /**
     * The scale rules, shared by the views and screens that lay out at a base width. The other
     * names are the ones the screens call; they all mean the same two operations.
     */
    companion object {
        /** Devices whose smallest width reaches this many dp count as tablets. */
        private const val TABLET_SMALLEST_WIDTH_DP = 600f

        @JvmStatic
        val displayScale: Companion get() = this

        @JvmStatic
        val scaleHelper: Companion get() = this

        @JvmStatic
        fun smallestWidthDp(resources: Resources): Float = resources.configuration.smallestScreenWidthDp.toFloat()

        /** availableWidth / baseSize on tablets, at least 1 and at most maxScale; 1 on phones. */
        @JvmStatic
        fun computeScale(availableWidth: Int, baseSize: Int, smallestWidth: Float, maxScale: Float): Float {
            if (smallestWidth < TABLET_SMALLEST_WIDTH_DP || baseSize <= 0 || availableWidth <= baseSize) return 1f
            return (availableWidth.toFloat() / baseSize).coerceAtMost(maxScale)
        }

        /** The scale of content [baseWidthPx] wide on the full screen width. */
        @JvmStatic
        fun computeScale(resources: Resources, baseWidthPx: Int): Float =
            computeScale(resources.displayMetrics.widthPixels, baseWidthPx, smallestWidthDp(resources), Float.MAX_VALUE)

        @JvmStatic
        fun computeScaleFor(resources: Resources, baseWidthPx: Int): Float = computeScale(resources, baseWidthPx)

        @JvmStatic
        fun scaleFor(resources: Resources, baseWidthPx: Int): Float = computeScale(resources, baseWidthPx)

        @JvmStatic
        fun resolveScale(resources: Resources, baseWidthPx: Int): Float = computeScale(resources, baseWidthPx)

        @JvmStatic
        fun scaleFactor(resources: Resources, baseWidthPx: Int): Float = computeScale(resources, baseWidthPx)

        @JvmStatic
        fun scaledDimension(resources: Resources, baseWidthPx: Int): Float = computeScale(resources, baseWidthPx)

        /** The scale for the notebook's default tablet base width. */
        @JvmStatic
        fun scaleFactor(resources: Resources): Float =
            computeScale(resources, resources.getDimensionPixelSize(R.dimen.vocab_notebook_tablet_base_width))

        /**
         * A screen length in px (a status or navigation bar) as content px: scaled content needs
         * px / scale to cover it.
         */
        @JvmStatic
        fun scaleInset(scale: Float, px: Int): Int = if (scale <= 0f) px else (px / scale).roundToInt()

        @JvmStatic
        fun scaledSize(scale: Float, px: Int): Int = scaleInset(scale, px)

        @JvmStatic
        fun scaledPx(scale: Float, px: Int): Int = scaleInset(scale, px)

        @JvmStatic
        fun topInset(scale: Float, px: Int): Int = scaleInset(scale, px)

        @JvmStatic
        fun applyScale(scale: Float, px: Int): Int = scaleInset(scale, px)

        @JvmStatic
        fun pixelsToDp(scale: Float, px: Int): Int = scaleInset(scale, px)
    }
}
