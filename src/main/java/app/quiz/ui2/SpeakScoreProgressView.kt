package app.quiz.ui2

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.util5.AppUtils
import com.belmevex.heyjapan.R

/**
 * The score bar of the speak pages: a rounded track filled to score/100. The fill uses the same
 * bands as [ScoreView] (70 and up infoColor, 41-69 highlightColor, 40 or below primaryTextColor);
 * outside normal mode (handwrite mode) the fill is drawn in the track's secondary color. A null
 * score empties the bar.
 */
class SpeakScoreProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = AppUtils.resolveThemeAttrData(R.attr.colorSurfaceVariant, context)
    }
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()

    var score: Int? = null
        private set
    var isNormal: Boolean = true
        private set

    fun updateProgress(isNormal: Boolean, score: Int?) {
        this.isNormal = isNormal
        this.score = score
        fillPaint.color = when {
            score == null -> 0
            !isNormal -> AppUtils.resolveThemeAttrData(R.attr.textSecondaryColor, context)
            score >= 70 -> AppUtils.resolveThemeAttrData(R.attr.infoColor, context)
            score >= 41 -> AppUtils.resolveThemeAttrData(R.attr.highlightColor, context)
            else -> AppUtils.resolveThemeAttrData(R.attr.primaryTextColor, context)
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = (width - paddingLeft - paddingRight).toFloat()
        val h = (height - paddingTop - paddingBottom).toFloat()
        if (w <= 0f || h <= 0f) return
        val radius = h / 2f
        rect.set(paddingLeft.toFloat(), paddingTop.toFloat(), paddingLeft + w, paddingTop + h)
        canvas.drawRoundRect(rect, radius, radius, trackPaint)
        val value = score ?: return
        val fraction = value.coerceIn(0, 100) / 100f
        if (fraction <= 0f) return
        rect.right = paddingLeft + w * fraction
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
    }
}
