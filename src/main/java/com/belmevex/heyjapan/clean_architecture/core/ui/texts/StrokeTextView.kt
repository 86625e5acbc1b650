/*
 * A text view that outlines its glyphs. onDraw first draws the text layout with a stroke paint in
 * the outline colour, then lets the normal text pass fill on top. The stroke reaches past the
 * glyph edges. For that reason the view keeps the caller's padding in four base fields and applies
 * base plus ceil(strokeWidth) on every side. setPadding and setPaddingRelative update those bases
 * instead of setting padding directly. With the attribute defaults (zero width or transparent
 * colour) no outline is drawn. The extra padding depends only on the width, though, so a nonzero
 * width with a transparent colour still adds it.
 */
package com.belmevex.heyjapan.clean_architecture.core.ui.texts

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import kotlin.math.ceil
import styleables.StrokeTextStyleable

class StrokeTextView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet?,
    ) : AppCompatTextView(context, attrs, 0) {
        @ColorInt
        private val strokeColor: Int
        private val strokeWidth: Float
        // False while the superclass constructor runs, and TextView may already call setPadding
        // then; those early calls pass straight to super.
        private val initialized: Boolean
        // Property initializers run after the superclass constructor, so these zeros overwrite any
        // bases recorded by early setPadding calls; init therefore recaptures the real padding
        // below.
        private var paddingLeftBase: Int = 0
        private var paddingTopBase: Int = 0
        private var paddingRightBase: Int = 0
        private var paddingBottomBase: Int = 0

        init {
            val styledAttributes =
                context.obtainStyledAttributes(
                    attrs,
                    StrokeTextStyleable.STROKE_TEXT_VIEW,
                    0,
                    0,
                )

            try {
                strokeColor =
                    styledAttributes.getColor(
                        1,
                        Color.TRANSPARENT,
                    )
                strokeWidth =
                    styledAttributes.getDimension(
                        4,
                        0f,
                    )
            } finally {
                // Recycled in finally so the typed array is released even if reading an attribute
                // throws.
                styledAttributes.recycle()
            }

            paddingLeftBase = paddingLeft
            paddingTopBase = paddingTop
            paddingRightBase = paddingRight
            paddingBottomBase = paddingBottom
            initialized = true
            // Applies the stroke margin once so it is present before the first layout.
            applyStrokePadding()
        }

        override fun onDraw(canvas: Canvas) {
            // The outline pass is skipped when there is nothing to draw, or when no text layout
            // exists yet.
            val shouldDrawStroke = strokeWidth > 0f && strokeColor != Color.TRANSPARENT
            val current = layout
            if (!shouldDrawStroke || current == null) {
                super.onDraw(canvas)
                return
            }

            val originalTextColor = paint.color
            val originalStyle = paint.style

            // Outline pass first; the regular text is drawn on top by super.onDraw.
            val textX = compoundPaddingLeft.toFloat()
            // Uses the same origin TextView uses for its layout: compound left padding across,
            // extended top padding plus the gravity offset down. This keeps the outline aligned
            // with the fill.
            val textY = (extendedPaddingTop + textVerticalOffset(current)).toFloat()
            // Saved and restored in finally so the translation never reaches super.onDraw.
            val count = canvas.save()
            canvas.translate(textX, textY)
            try {
                paint.color = strokeColor
                paint.style = Paint.Style.STROKE
                // The stroke is centred on the glyph path, so doubling it puts a full strokeWidth
                // outside the edge while the fill covers the inner half. For example, width 2.5
                // gives a 5 px stroke reaching 2.5 px out, which padding of 3 makes room for.
                paint.strokeWidth = strokeWidth * 2f
                paint.strokeJoin = Paint.Join.ROUND
                paint.strokeCap = Paint.Cap.ROUND
                current.draw(canvas)
            } finally {
                canvas.restoreToCount(count)
            }

            // Colour, style and width are reset before the fill pass; join and cap stay as set,
            // since they do not affect a fill.
            paint.color = originalTextColor
            paint.style = originalStyle
            paint.strokeWidth = 0f
            super.onDraw(canvas)
        }

        override fun setPadding(
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
        ) {
            paddingLeftBase = left
            paddingTopBase = top
            paddingRightBase = right
            paddingBottomBase = bottom
            // Before init finishes, values pass through unchanged; after it, the stroke margin is
            // added to the new bases.
            if (initialized) {
                applyStrokePadding()
            } else {
                super.setPadding(left, top, right, bottom)
            }
        }

        override fun setPaddingRelative(
            start: Int,
            top: Int,
            end: Int,
            bottom: Int,
        ) {
            // Relative values are stored as left and right using the layout direction at the time
            // of the call.
            val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
            paddingLeftBase = if (isRtl) end else start
            paddingTopBase = top
            paddingRightBase = if (isRtl) start else end
            paddingBottomBase = bottom
            if (initialized) {
                applyStrokePadding()
            } else {
                super.setPaddingRelative(start, top, end, bottom)
            }
        }

        // Vertical offset of the text within its box for centre or bottom gravity.
        private fun textVerticalOffset(current: Layout): Int {
            // For a 100 px box and 40 px of text, centre gives 30 and bottom gives 60. Any
            // vertical gravity other than TOP or BOTTOM is treated as centre, and text as tall as
            // or taller than the box gets 0.
            val verticalGravity = gravity and Gravity.VERTICAL_GRAVITY_MASK
            if (verticalGravity == Gravity.TOP) return 0
            // Based on measuredHeight, so the result is only meaningful after the view has been
            // measured.
            val boxHeight = measuredHeight - extendedPaddingTop - extendedPaddingBottom
            val textHeight = current.height
            if (textHeight >= boxHeight) return 0
            return if (verticalGravity == Gravity.BOTTOM) boxHeight - textHeight else (boxHeight - textHeight) shr 1
        }

        // Extra padding on every side so the stroke is not clipped.
        private fun applyStrokePadding() {
            // Rounded up so a fractional stroke still fits, e.g. 1.2 becomes 2.
            val strokePadding = ceil(strokeWidth.toDouble()).toInt()
            super.setPadding(
                paddingLeftBase + strokePadding,
                paddingTopBase + strokePadding,
                paddingRightBase + strokePadding,
                paddingBottomBase + strokePadding,
            )
        }
    }
