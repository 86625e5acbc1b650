/*
 * A TextView that, when wavy is true, draws a wavy underline under each laid-out line after the
 * normal text. The wave sizes come from dimension resources held in metrics. For each line,
 * drawWavyUnderline builds a list of one-period cubic segments, joins them into the reused path
 * and clips the stroke to the line's width.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import vocab.notebook.BelmeRiaWavyMetrics
import vocab.notebook.BelmeRiaWavySegment
import kotlin.math.ceil

class BelmeRiaGameWavyTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
) : AppCompatTextView(context, attrs) {
    private val metrics = BelmeRiaWavyMetrics(
        resources.getDimension(2131169080), // offset
        resources.getDimension(2131169078), // axis shift
        resources.getDimension(2131169081), // step
        resources.getDimension(2131169079), // control point distance
    )
    /**
     * No colour is set here, so the paint keeps Paint's default black unless something changes it.
     */
    internal val wavePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(2131169082)
    }
    /**
     * A single path is reused and reset for every line, so drawing allocates no new path.
     */
    private val wavePath = Path()

    /**
     * The flag is read only in onDraw, so it takes effect on the next draw.
     */
    var wavy: Boolean = false

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!wavy) return
        // Before the first layout, layout is null and no underline is drawn.
        layout?.let { textLayout ->
            repeat(textLayout.lineCount) { lineIndex ->
                val left = totalPaddingLeft + textLayout.getLineLeft(lineIndex)
                val right = totalPaddingLeft + textLayout.getLineRight(lineIndex)
                val baseline = (totalPaddingTop + textLayout.getLineBaseline(lineIndex)).toFloat()
                drawWavyUnderline(
                    canvas = canvas,
                    startX = left,
                    endX = right,
                    baseline = baseline,
                )
            }
        }
    }

    private fun drawWavyUnderline(
        canvas: Canvas,
        startX: Float,
        endX: Float,
        baseline: Float,
    ) {
        val segments = buildList {
            val amplitude = metrics.controlPx
            val step = metrics.stepPx
            // A zero-width line or a non-positive step yields an empty list, and the return below
            // skips drawing.
            if (!(endX <= startX || step <= 0f)) {
                // A period is two steps: the segment goes from its start through its middle
                // control x to its end.
                val period = step * 2f
                val y = baseline + metrics.offsetPx + metrics.axisShiftPx
                // One extra period, starting a period before the line, so the clipped wave covers its full width
                val segmentCount = ceil((endX - startX) / period).toInt() + 1
                // Example: width 100 with step 10 gives period 20 and ceil(5) + 1 = 6 segments.
                // They run from startX − 20 to startX + 100.
                repeat(segmentCount) { index ->
                    val segmentStart = startX + (index - 1) * period
                    val segmentMiddle = segmentStart + step
                    val segmentEnd = segmentStart + period
                    // Both control points share the middle x, one amplitude below the axis and one
                    // above. That makes one S-shaped wave per period.
                    add(
                        BelmeRiaWavySegment(
                            segmentStart,
                            y,
                            segmentMiddle,
                            y + amplitude,
                            y - amplitude,
                            segmentEnd,
                        ),
                    )
                }
            }
        }
        if (segments.isEmpty()) return
        wavePath.reset()
        // Each segment's end equals the next segment's start, so the cubicTo calls form one
        // continuous curve.
        wavePath.moveTo(segments.first().startX, segments.first().axisY)
        segments.forEach { segment ->
            wavePath.cubicTo(
                segment.controlX,
                segment.control1Y,
                segment.controlX,
                segment.control2Y,
                segment.endX,
                segment.axisY,
            )
        }

        // A cubic stays inside the hull of its control points, so amplitude plus stroke width
        // covers the whole stroke vertically.
        val verticalPadding = wavePaint.strokeWidth + metrics.controlPx
        // Saving and restoring keeps this clip from affecting the next line or later drawing.
        val saveCount = canvas.save()
        canvas.clipRect(
            startX,
            segments.first().axisY - verticalPadding,
            endX,
            segments.first().axisY + verticalPadding,
        )
        canvas.drawPath(wavePath, wavePaint)
        canvas.restoreToCount(saveCount)
    }
}
