package com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.model2.Result
import app.quiz.ui2.ExpirationConfig
import com.belmevex.heyjapan.R
import java.util.Locale
import theme.ThemeAttrs

/**
 * One result row of the lesson complete screens: a rounded track with a filled bar for the share
 * done, the value as text ("done/total" or "percent%") and, when given, the EXP bonus ("+N").
 * LessonCompleteFragment shows one section result per row; DravoVexResultFragment shows vocab and
 * sentence counts and the average score.
 */
class LessonCompleteProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val density = resources.displayMetrics.density

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ThemeAttrs.resolveThemeAttrData(R.attr.colorSurfaceVariant, context)
    }
    private val barPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ThemeAttrs.resolveThemeAttrData(R.attr.colorPrimary, context)
    }
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ThemeAttrs.resolveThemeAttrData(R.attr.textSecondaryColor, context)
        textSize = 14 * density
    }
    private val rect = RectF()

    /** Share of the bar filled, 0..1. */
    private var fraction = 0f
    private var label = ""
    private var bonus = ""

    /** A section's result: correct of total; a missing section hides the row. */
    fun setResult(result: Result?) {
        if (result == null) {
            visibility = GONE
            return
        }
        visibility = VISIBLE
        showScore(result.correct, result.total)
    }

    /** Shows [done] of [total]; a total of 0 gives an empty bar. */
    fun showScore(done: Int, total: Int) {
        fraction = if (total > 0) (done.toFloat() / total).coerceIn(0f, 1f) else 0f
        label = String.format(Locale.getDefault(), "%d/%d", done, total)
        invalidate()
    }

    /** Shows a percentage (clamped to 0..100 for the bar). */
    fun setPercent(percent: Int) {
        fraction = percent.coerceIn(0, 100) / 100f
        label = String.format(Locale.getDefault(), "%d%%", percent)
        invalidate()
    }

    /** Shows the bonus amount after the value; no config, or an amount of 0 or less, shows none. */
    fun showExpBonus(config: ExpirationConfig?) {
        bonus = if (config != null && config.amount > 0) String.format(Locale.getDefault(), "+%d", config.amount) else ""
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wanted = (textPaint.textSize + 16 * density).toInt() + paddingTop + paddingBottom
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(wanted, heightMeasureSpec),
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val text = if (bonus.isEmpty()) label else "$label  $bonus"
        val gap = 8 * density
        val textWidth = textPaint.measureText(text)
        val left = paddingLeft.toFloat()
        val right = width - paddingRight - textWidth - gap
        val centerY = height / 2f
        val barHeight = 8 * density
        val radius = barHeight / 2
        if (right > left) {
            rect.set(left, centerY - radius, right, centerY + radius)
            canvas.drawRoundRect(rect, radius, radius, trackPaint)
            if (fraction > 0f) {
                rect.set(left, centerY - radius, left + (right - left) * fraction, centerY + radius)
                canvas.drawRoundRect(rect, radius, radius, barPaint)
            }
        }
        val baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2
        canvas.drawText(text, width - paddingRight - textWidth, baseline, textPaint)
    }
}
