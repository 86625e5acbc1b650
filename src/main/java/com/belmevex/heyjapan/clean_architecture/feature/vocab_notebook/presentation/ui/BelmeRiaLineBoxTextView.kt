/*
 * Takes over text drawing from TextView and keeps measuring, baseline reporting and drawing in
 * step through baselineShift. Only onMeasure updates baselineShift from requiredVerticalExtras, so
 * drawing and getBaseline use the shift from the latest measure. Setting gravity also remaps
 * textAlignment through alignFromGravity.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.text.Spanned
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.MetricAffectingSpan
import android.util.AttributeSet
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

import kotlin.math.ceil

/**
 * Draws its text centered within the line height. For single-line text with [AbsoluteSizeSpan]s,
 * extra vertical space is reserved and the baseline is shifted so the enlarged glyphs fit.
 */
class BelmeRiaLineBoxTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs, android.R.attr.textViewStyle) {

    private var baselineShift = 0f

    init {
        alignFromGravity(gravity)
    }

    private val shift: Float
        get() = ((lineHeight - paint.getFontMetricsInt(null)) / 2f + baselineShift).toFloat()

    /**
     * Only GRAVITY, VIEW_START or VIEW_END alignments change. Relative START and END map to
     * VIEW_START and VIEW_END, while LEFT, RIGHT or centered gravity fail the masked compare and
     * become GRAVITY.
     */
    fun alignFromGravity(gravity: Int) {
        val alignment = when (textAlignment) {
            TEXT_ALIGNMENT_GRAVITY, TEXT_ALIGNMENT_VIEW_START, TEXT_ALIGNMENT_VIEW_END -> when (gravity and Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK) {
                Gravity.START -> TEXT_ALIGNMENT_VIEW_START
                Gravity.END -> TEXT_ALIGNMENT_VIEW_END
                else -> TEXT_ALIGNMENT_GRAVITY
            }
            else -> return
        }
        textAlignment = alignment
    }

    override fun getBaseline(): Int {
        val textLayout = layout ?: return super.getBaseline()
        // Matches where onDraw places the first line, so baseline-aligned parents line up with the
        // drawn text.
        return compoundPaddingTop + shift.toInt() + textLayout.getLineBaseline(0)
    }

    override fun onDraw(canvas: Canvas) {
        // super.onDraw runs only while no layout exists.
        val layout = layout ?: run {
            super.onDraw(canvas)
            return
        }
        paint.color = currentTextColor
        paint.drawableState = drawableState
        canvas.save()
        canvas.translate(compoundPaddingLeft.toFloat(), compoundPaddingTop + shift)
        val drawLine = layout.lineCount.let { count -> if (maxLines in 1..<count) maxLines else count }
        if (drawLine in 1..<layout.lineCount) {
            canvas.clipRect(-width.toFloat(), -height.toFloat(), width * 2f, layout.getLineBottom(drawLine - 1).toFloat())
        }
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val layout = layout ?: return
        // Stored even for EXACTLY heights, so text shifts whether or not the height grows.
        val (capHeadroom, descentPad, nextBaselineShift) = requiredVerticalExtras()
        baselineShift = nextBaselineShift
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            val line = layout.lineCount.let { count -> if (maxLines in 1..<count) maxLines else count }
            val chrome = compoundPaddingTop + compoundPaddingBottom
            // Padding 8+8, extras 3.5 and 0 and one 40px line give 60, reduced to the AT_MOST size
            // if that is smaller.
            val desired = chrome + ceil(capHeadroom + descentPad).toInt() + line.coerceAtLeast(1) * lineHeight
            val measuredH = when {
                MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST -> minOf(desired, MeasureSpec.getSize(heightMeasureSpec))
                else -> desired
            }
            setMeasuredDimension(measuredWidth, measuredH)
        }
    }

    /**
     * Returns top headroom, bottom padding and the new baselineShift, all zero unless the text is
     * Spanned, has an AbsoluteSizeSpan and fits on one line.
     */
    private fun requiredVerticalExtras(): Triple<Float, Float, Float> {
        val layout = layout ?: return Triple(0f, 0f, 0f)
        val fallback = Triple(0f, 0f, 0f)
        val cs = text as? Spanned ?: return fallback
        val absSpans = cs.getSpans(0, cs.length, AbsoluteSizeSpan::class.java)
        if (absSpans.isEmpty() || layout.lineCount != 1) {
            return fallback
        }
        val perSpan = absSpans.map { span ->
            val tp = TextPaint(paint)
            // Overlapping metric-affecting spans are applied too, so nested styles count.
            cs.getSpans(cs.getSpanStart(span), cs.getSpanEnd(span), MetricAffectingSpan::class.java)
                .forEach { it.updateMeasureState(tp) }
            val m = tp.getFontMetricsInt()
            Pair(-m.ascent, m.descent)
        }
        val baseMetrics = paint.getFontMetricsInt()
        val lineBox = lineHeight
        val baseAsc = -baseMetrics.ascent
        val baseDescU = baseMetrics.descent
        // With the font box centered in the line, baseDrop is the baseline's depth and baseSlack
        // the room below it; the merged values take the largest across spans.
        val baseSlack = (lineBox - baseAsc + baseDescU) / 2f
        val baseDrop = (lineBox + baseAsc - baseDescU) / 2f
        val mergedDrop = perSpan.maxOfOrNull { pair ->
            (lineBox + pair.first - pair.second) / 2f
        } ?: baseDrop
        val mergedSlack = perSpan.maxOfOrNull { pair ->
            (lineBox - pair.first + pair.second) / 2f
        } ?: baseSlack
        val capAdj = (mergedDrop - baseDrop).coerceAtLeast(0f)
        val descAdj = (mergedSlack - baseSlack).coerceAtLeast(0f)
        val maxAscUnit = perSpan.maxOf { pair -> pair.first }
        val shiftDown = (maxAscUnit + baseMetrics.ascent).coerceAtLeast(0)
        return Triple(capAdj, descAdj, capAdj - shiftDown)
    }

    override fun setGravity(gravity: Int) {
        super.setGravity(gravity)
        alignFromGravity(gravity)
    }
}
