package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.gamification3.CalendarDay
import app.gamification3.DayStatus2
import app.ui.widget.CalendarCell
import com.belmevex.heyjapan.R

/**
 * The month grid of the gamification tree screen: a row of weekday [labels], then one row per
 * week ([rowCount]) with a circle per day of [days], coloured by its status. The tree screen's
 * state renderer (CallbackDispatcher kind 18) fills the three fields, then requests a layout.
 */
class StreakCalendarGridView : View {

    var labels: List<String> = emptyList()
    var days: List<CalendarCell> = emptyList()
    var rowCount: Int = 0
    /** Left and right inset of the grid, so its columns line up with the container's padding. */
    private var outerPadding: Int = 0

    fun setOuterPadding(padding: Int) {
        if (outerPadding == padding) return
        outerPadding = padding
        invalidate()
    }

    /** The month the tree screen's Content describes; [rebuildDays] turns it into [days]. */
    private var daysCount = 0
    private var startCell = 0
    private var exerciseDays: Set<Int> = emptySet()
    private var recoveredDays: Set<Int> = emptySet()
    private var countdownAfter = 0
    private var reverseFrom = 0
    private var reverseTotal = 0
    /** The percent of the month's days learned and the missed days per third of the month. */
    val cent: Int get() = centValue
    val missCounts: List<Int> get() = missValues
    private var centValue = 0
    private var missValues: List<Int> = emptyList()

    fun setDaysCount(count: Int) { daysCount = count; rebuildDays() }
    fun setStartCell(column: Int) { startCell = column; rebuildDays() }
    fun setExerciseDays(days: List<Int>) { exerciseDays = days.toSet(); rebuildDays() }
    fun setRecoveredDays(days: List<Int>) { recoveredDays = days.toSet(); rebuildDays() }
    /** Days from [day] to [total] show how many days of the month are left instead of their date. */
    fun setReverseFromDay(day: Int, total: Int) { reverseFrom = day; reverseTotal = total; invalidate() }
    /** [day] is today: earlier days without a status are missed, later ones not yet due. */
    fun setCountdownAfterDay(day: Int) { countdownAfter = day; rebuildDays() }
    fun setCent(value: Int) { centValue = value; invalidate() }
    fun setMissCounts(first: Int, second: Int, third: Int) { missValues = listOf(first, second, third); invalidate() }

    private fun rebuildDays() {
        days = (1..daysCount).map { day ->
            val status = when {
                day in exerciseDays -> DayStatus2.LEARNED
                day in recoveredDays -> DayStatus2.SAVED
                day == countdownAfter -> DayStatus2.TODAY
                day < countdownAfter -> DayStatus2.MISSED
                else -> DayStatus2.NONE
            }
            val cell = startCell + day - 1
            CalendarCell(CalendarDay("", day, status), cell % 7, cell / 7)
        }
        rowCount = if (daysCount > 0) (startCell + daysCount + 6) / 7 else 0
        requestLayout()
        invalidate()
    }

    private val labelHeight: Float = 18f * resources.displayMetrics.density
    private val cellHeight: Float = 36f * resources.displayMetrics.density
    private val circleSize: Float = 28f * resources.displayMetrics.density

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val dayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.sp_12)
        typeface = Typeface.DEFAULT_BOLD
    }
    private val labelPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = resources.getDimension(R.dimen.sp_12)
        color = ContextCompat.getColor(context, R.color.gray_medium)
    }

    private val colorLearned = ContextCompat.getColor(context, R.color.yellow_light)
    private val colorToday = ContextCompat.getColor(context, R.color.yellow_equal)
    private val colorIdle = ContextCompat.getColor(context, R.color.white_smoke)
    private val colorText = ContextCompat.getColor(context, R.color.gray_medium)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Label row plus one cell height per week row; the width is taken as given.
        val desiredHeight = (labelHeight + cellHeight * rowCount).toInt()
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), desiredHeight)
    }

    override fun onDraw(canvas: Canvas) {
        val colW = (width - 2 * outerPadding) / 7f
        canvas.save()
        canvas.translate(outerPadding.toFloat(), 0f)
        val labelBaseline = labelHeight / 2f - (labelPaint.descent() + labelPaint.ascent()) / 2f
        labels.forEachIndexed { index, label ->
            canvas.drawText(label, colW * index + colW / 2f, labelBaseline, labelPaint)
        }
        val radius = circleSize / 2f
        for (cell in days) {
            // Blank cells before the first day draw nothing.
            val day = cell.day ?: continue
            val cx = colW * cell.col + colW / 2f
            val cy = labelHeight + cellHeight * cell.row + cellHeight / 2f
            when (day.status) {
                DayStatus2.LEARNED, DayStatus2.SAVED -> {
                    circlePaint.color = colorLearned
                    canvas.drawCircle(cx, cy, radius, circlePaint)
                }
                DayStatus2.TODAY, DayStatus2.GOAL -> {
                    ringPaint.color = colorToday
                    canvas.drawCircle(cx, cy, radius - ringPaint.strokeWidth / 2f, ringPaint)
                }
                DayStatus2.MISSED -> {
                    circlePaint.color = colorIdle
                    canvas.drawCircle(cx, cy, radius, circlePaint)
                }
                DayStatus2.NONE -> Unit
            }
            dayPaint.color = colorText
            val baseline = cy - (dayPaint.descent() + dayPaint.ascent()) / 2f
            val number = if (reverseFrom > 0 && day.dayOfMonth >= reverseFrom) reverseTotal - day.dayOfMonth + 1 else day.dayOfMonth
            canvas.drawText(number.toString(), cx, baseline, dayPaint)
        }
        canvas.restore()
    }
}
