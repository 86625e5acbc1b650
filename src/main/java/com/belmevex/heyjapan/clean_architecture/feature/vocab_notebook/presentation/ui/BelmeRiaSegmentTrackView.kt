/*
 * A horizontal track of segmentCount rounded pills separated by a fixed gap, drawn directly in
 * onDraw. Each pill's colour comes from the matching results entry: true for success, false for
 * error, and null or missing for a neutral surface colour. In right-to-left layouts the order is
 * mirrored. Both public fields are plain vars, so assigning them does not invalidate the view, and
 * a redraw must be requested separately.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.belmevex.heyjapan.R
import theme.ThemeAttrs.resolveThemeAttrData

internal class BelmeRiaSegmentTrackView(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val segmentRect = RectF()
    private val segmentGap = resources.getDimension(R.dimen.space_segment_track_gap)
    /**
     * Holds each theme attribute's resolved colour so it is looked up once per view rather than on
     * every draw.
     */
    private val colorCache = LinkedHashMap<Int, Int>()
    var segmentCount: Int = 0 //set from outside
    var results: List<Boolean?> = emptyList() //set from outside

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = segmentCount
        if (count <= 0) return
        // The gaps are subtracted first and the rest is split evenly. For example, a width of 300,
        // a gap of 6 and a count of 5 give (300 - 24) / 5 = 55.2 per segment. Nothing is drawn
        // when the gaps alone fill the width.
        val segmentWidth = (width - segmentGap * (count - 1)) / count.toFloat()
        if (segmentWidth <= 0f) return
        // A corner radius of half the height turns each segment's ends into semicircles.
        val radius = height / 2f
        val isRtl = layoutDirection == LAYOUT_DIRECTION_RTL
        repeat(count) { index ->
            val start = index * (segmentWidth + segmentGap)
            // In RTL, segment 0 starts at the right edge. In the example above, its left edge is
            // 300 - 0 - 55.2 = 244.8.
            val left = if (isRtl) width - start - segmentWidth else start
            segmentRect.set(left, 0f, left + segmentWidth, height.toFloat())
            // getOrNull makes a results list shorter than segmentCount show the remaining segments
            // as neutral.
            val colorAttr = when (results.getOrNull(index)) {
                true -> R.attr.colorSuccessBelmeRia
                false -> R.attr.colorErrorCompositionBelmeRia
                null -> R.attr.colorSurfaceVariantContainerBelmeRia
            }
            paint.color = colorCache.getOrPut(colorAttr) {
                resolveThemeAttrData(colorAttr, context)
            }
            canvas.drawRoundRect(segmentRect, radius, radius, paint)
        }
    }

}
