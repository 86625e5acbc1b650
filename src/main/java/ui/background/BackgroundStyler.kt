/*
 * Builds a View's background from a styled-attribute TypedArray read by index. applyAttributes
 * either leaves the background alone, applies the fixed createBackground style, or builds an oval
 * or rectangular GradientDrawable. That drawable has a solid or gradient fill and an optional
 * stroke. The same pass stores widthLimited for measureSpec, which collapses two measure specs
 * into one exact spec of the smaller size. setClickListener hands this styler, with its startTime
 * and duration, to ClickActionListener.
 */
package ui.background

import android.content.Context
import android.content.res.TypedArray
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import app.callbacks3.ActionCallback
import app.home.holders.UnsizedDrawableWrapper
import app.util6.DataUtils
import app.util6.Utils
import audio.GradientOrientation
import com.belmevex.heyjapan.utils.helper.ClickActionListener

class BackgroundStyler(val view: View) {

    /** When the last accepted click happened (ClickActionListener kind 12 debounces against it). */
    var startTime: Long = 0
    /**
     * Not read in this class; setClickListener passes it to ClickActionListener through this
     * styler.
     */
    var duration: Long = 500

    /**
     * Read from attribute index 17, and only measureSpec uses it.
     */
    private var widthLimited = false


    /**
     * Applies the background attributes from the typed array to the view.
     * @param context context to get resources
     * @param typedArray set of attributes
     */
    fun applyAttributes(context: Context, typedArray: TypedArray)= with(typedArray) {
        // Read before the no-background check, so width limiting applies even when the background
        // is left untouched.
        widthLimited = getBoolean(17, false)
        val noBackgroundStyle = getBoolean(3, false)
        // With index 3 set, the view keeps its existing background and clipToOutline is not
        // changed.
        if(noBackgroundStyle) return@with

        val useDefaultStyle = getBoolean(0, false)
        val shape = getInt(16, 0)
        // The default style ignores colours, stroke and gradient. It uses only the index 11 radius
        // and the index 16 shape, and it always clips to the outline.
        if(useDefaultStyle) {
            val radius = getDimensionPixelSize(11, 0)
            view.background = createBackground(radius.toFloat(), shape, true)
            view.clipToOutline = true
            return@with
        }

        val fillColor = getColor(8, Color.TRANSPARENT)
        val fillColors = Utils.resolveColorList(2, context, typedArray)
        val strokeColor = getColor(4, Color.TRANSPARENT)
        val strokeColors = Utils.resolveColorList(5, context, typedArray)
        val strokeWidth = getDimensionPixelSize(6, 0).toFloat()
        // Out-of-range values, negatives included, fall back to LEFT_RIGHT instead of throwing.
        val gradientOrientation = getInt(10, 0).let {
            GradientOrientation.entries.toTypedArray().getOrElse(it) { GradientOrientation.LEFT_RIGHT }
         }
        // Index 11 gives the uniform radius; indices 12 to 15 set per-corner radii that replace it
        // when any of them is non-zero.
        val cornerRadius = getDimensionPixelSize(11, 0).toFloat()
        val topLeftCornerRadius = getDimensionPixelSize(14, 0).toFloat()
        val topRightCornerRadius = getDimensionPixelSize(15, 0).toFloat()
        val bottomRightCornerRadius = getDimensionPixelSize(13, 0).toFloat()
        val bottomLeftCornerRadius = getDimensionPixelSize(12, 0).toFloat()
        // Only shape 1 is an oval; every other value, unknown ones included, builds a rectangle.
        val drawable = if (shape == 1) {
            ovalDrawable(
                context,
                fillColor,
                fillColors,
                strokeColor,
                strokeColors,
                strokeWidth,
                gradientOrientation
            )
        } else {
            clipBgDrawable(
                context,
                fillColor,
                fillColors,
                strokeColor,
                strokeColors,
                strokeWidth,
                cornerRadius,
                topLeftCornerRadius,
                topRightCornerRadius,
                bottomRightCornerRadius,
                bottomLeftCornerRadius,
                gradientOrientation
            )
        }
        view.background = drawable
        // Clipping is off unless index 7 is set, unlike the default style, which always clips.
        view.clipToOutline = getBoolean(7, false)
    }

    /**
     * Fill: a gradient along [orientation] when [fillColors] holds two or more colours, one
     * colour from it when it holds one, otherwise [fillColor]. Stroke: [strokeWidth] px of the
     * first of [strokeColors], or of [strokeColor]; none when the width is 0.
     */
    private fun GradientDrawable.applyFillAndStroke(
        fillColor: Int,
        fillColors: List<Int>?,
        strokeColor: Int,
        strokeColors: List<Int>?,
        strokeWidth: Float,
        orientation: GradientOrientation,
    ) {
        when {
            fillColors != null && fillColors.size > 1 -> {
                // The colours are spread evenly along the orientation in list order.
                this.orientation = orientation
                colors = fillColors.toIntArray()
            }
            fillColors != null && fillColors.size == 1 -> setColor(fillColors[0])
            else -> setColor(fillColor)
        }
        if (strokeWidth > 0f) {
            // The width is truncated to whole pixels, so 1.5 becomes 1. Only the first stroke
            // colour is used, because a stroke takes a single colour.
            setStroke(strokeWidth.toInt(), strokeColors?.firstOrNull() ?: strokeColor)
        }
    }

    /** An oval filled and stroked as [applyFillAndStroke] describes. */
    private fun ovalDrawable(
        context: Context,
        fillColor: Int,
        fillColors: List<Int>?,
        strokeColor: Int,
        strokeColors: List<Int>?,
        strokeWidth: Float,
        orientation: GradientOrientation,
    ): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        applyFillAndStroke(fillColor, fillColors, strokeColor, strokeColors, strokeWidth, orientation)
    }

    /**
     * A rectangle filled and stroked as [applyFillAndStroke] describes. Any non-zero per-corner
     * radius switches to per-corner rounding, where the other corners stay square; otherwise
     * [cornerRadius] rounds all four.
     */
    private fun clipBgDrawable(
        context: Context,
        fillColor: Int,
        fillColors: List<Int>?,
        strokeColor: Int,
        strokeColors: List<Int>?,
        strokeWidth: Float,
        cornerRadius: Float,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float,
        orientation: GradientOrientation,
    ): Drawable = GradientDrawable().apply {
        shape = GradientDrawable.RECTANGLE
        applyFillAndStroke(fillColor, fillColors, strokeColor, strokeColors, strokeWidth, orientation)
        // For example, topLeft 8 with the rest 0 rounds only the top-left corner by 8 px, even
        // when cornerRadius is 16.
        if (topLeft != 0f || topRight != 0f || bottomRight != 0f || bottomLeft != 0f) {
            // cornerRadii takes an x and a y radius per corner, in the order top-left, top-right,
            // bottom-right, bottom-left.
            cornerRadii = floatArrayOf(topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft)
        } else {
            this.cornerRadius = cornerRadius
        }
    }

    fun createBackground(radius: Float, shape:Int , isFilled : Boolean): Drawable {

        val isOval = (shape == 1)
        // When filled, the bitmap layer is inset by 4 sdp on each side; otherwise there is no
        // inset.
        val s = if(isFilled) DataUtils.sdpToPx(4, view.context).toInt() else 0
        val backgroundShape = GradientDrawable().apply {
            setColor((0x1F76BD31).toInt())
            // The stroke is added only in the filled style, at 1 sdp.
            if (isFilled) setStroke(DataUtils.sdpToPx(1, view.context).toInt(), (0x1A76BD31).toInt())
            if (isOval)
                this.shape = GradientDrawable.OVAL
            else {
                this.shape = GradientDrawable.RECTANGLE
                this.cornerRadius = radius
            }
        }
        // If the bitmap cannot be decoded, the plain shape is returned with no layer and no
        // wrapper.
        val cache =
            BitmapFactory.decodeResource(view.resources, 0x7f0800f2)
                ?: return backgroundShape

        val noise = RoundedBitmapDrawableFactory.create(view.resources, cache).apply {
            // The bitmap layer follows the shape: circular for an oval, otherwise rounded with the
            // same radius.
            isCircular = isOval

            if(!isOval) cornerRadius = radius
        }

        val layers = arrayOf(backgroundShape, noise)
        val layerDrawable = LayerDrawable(layers).apply {
            // Layer 1 is the bitmap, drawn over the shape at layer 0 and inset by s on every side.
            setLayerInset(1, s, s, s, s)
        }
        val unsizedDrawable= UnsizedDrawableWrapper(1, layerDrawable)
        return unsizedDrawable

    }

    /**
     * Set click listener for the view
     * @param action callback triggered when the view is clicked
     */
    fun setClickListener(action: ActionCallback) {
        // Each call replaces any click listener the view already had.
        view.setOnClickListener(ClickActionListener(12, this, action))
    }

    /**
     * @return an exact measure spec of the smaller of both sizes when width limiting is on, else null
     */
    fun measureSpec(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ): Int? {
        // Returns null when width limiting is off, meaning no override applies.
        if (!widthLimited) return null
        val size = minOf(
            View.MeasureSpec.getSize(widthMeasureSpec),
            View.MeasureSpec.getSize(heightMeasureSpec)
        )
        // Only the sizes are compared and the modes are ignored, so width 300 and height 200 give
        // EXACTLY 200.
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
    }
}
