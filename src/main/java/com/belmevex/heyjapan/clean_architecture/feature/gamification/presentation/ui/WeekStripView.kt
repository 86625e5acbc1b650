/*
 * Draws a fixed-height strip of seven equal columns, each with a text label above a filled circle.
 * Callers assign labels, days and selectedIndex directly, and onDraw reads them on the next pass.
 * onMeasure keeps the height constant, so the layout decides only the width.
 */
package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.belmevex.heyjapan.R
import fonts.FontLoader

/**
 * Custom view vẽ thanh 7 ngày: label ở trên, bên dưới mỗi ngày là 1 hình tròn tô màu theo trạng thái.
 * Tick ✓ vẽ giữa các vòng tròn không ở trạng thái IDLE.
 */
class WeekStripView : View {

    /**
     * Starts as seven IDLE entries. Each entry is drawn in its index's column of a width split
     * into sevenths. None of these properties redraws the view when assigned, so a caller must
     * invalidate it after changing them.
     */
    var days: ArrayList<WeekDayStatus> = ArrayList(List(7) { WeekDayStatus.IDLE })
    /**
     * -1 matches no label index, so no label gets the highlight colour.
     */
    var selectedIndex: Int = -1
    var labels: List<String> = emptyList()

    /**
     * Sizes are given in dp and scaled by density; at density 2 the circle is 52 px wide.
     */
    private val circleSize: Float = 26f * resources.displayMetrics.density
    private val labelHeight: Float = 18f * resources.displayMetrics.density
    private val gap: Float = 8f * resources.displayMetrics.density

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val checkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 13f * resources.displayMetrics.scaledDensity
        typeface = Typeface.DEFAULT_BOLD
        color = ContextCompat.getColor(context, R.color.white60)
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.sp_12)
        typeface = FontLoader.load(2131296276, context) ?: Typeface.DEFAULT_BOLD
    }

    private val colorActive = ContextCompat.getColor(context, R.color.yellow_equal)
    private val colorDone = ContextCompat.getColor(context, R.color.yellow_light)
    private val colorIdle = ContextCompat.getColor(context, R.color.white_smoke)
    private val labelColor = ContextCompat.getColor(context, R.color.gray_medium)
    private val selectedLabelColor = ContextCompat.getColor(context, R.color.yellow_default_alpha)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is the label band, the gap and the circle stacked, 18 + 8 + 26 = 52 dp,
        // whatever the height spec asks. The width takes the spec size as given.
        val desiredHeight = (labelHeight + gap + circleSize).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        // With no labels, neither the labels nor the circles are drawn.
        if (labels.isEmpty()) return
        // Column centres sit at colW * index + colW / 2. A view 700 px wide gives colW 100, so
        // index 2 is centred at x 250.
        val colW = width / 7f

        // Labels
        val labelBaseline = labelHeight / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f
        // Ascent is negative, so subtracting half of descent + ascent moves the baseline down far
        // enough to centre the glyphs vertically in the label band.
        labels.forEachIndexed { index, label ->
            labelPaint.color = if (index == selectedIndex) selectedLabelColor else labelColor
            val cx = colW * index + colW / 2f
            canvas.drawText(label, cx, labelBaseline, labelPaint)
        }

        // Circles + ticks
        val circleTop = labelHeight + gap
        val circleCy = circleTop + circleSize / 2f
        val radius = circleSize / 2f

        // Colour follows the WeekDayStatus declaration order. Reordering its constants swaps colours,
        // and a fourth constant throws.
        days.forEachIndexed { index, status ->
            val cx = colW * index + colW / 2f
            // Circle color by the status's declaration order
            val color = when (status.ordinal) {
                0 -> colorIdle
                1 -> colorActive
                2 -> colorDone
                else -> throw NoWhenBranchMatchedException()
            }
            circlePaint.color = color
            canvas.drawCircle(cx, circleCy, radius, circlePaint)

            if (status != WeekDayStatus.IDLE) {
                // The same centring as the labels, here around circleCy, puts the tick in the
                // middle of the circle.
                val baseline = circleCy - (checkPaint.descent() + checkPaint.ascent()) / 2f
                canvas.drawText("✓", cx, baseline, checkPaint)
            }
        }
    }
}
