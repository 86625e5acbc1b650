/*
 * Replaces a run of text with the same characters drawn in the inter_semibold font at text_20
 * size. The text is filled with a gradient from tag_cyan_text to brand and underlined by a line
 * that shares that gradient. getSize and draw each build a copy of the incoming paint with this
 * font and size, so the width reserved for the span matches the width drawn.
 */
package vocab.notebook

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.Typeface
import android.text.style.ReplacementSpan
import com.belmevex.heyjapan.R
import app.util2.ColorCompat
import fonts.FontLoader

/** Draws text with a gradient fill and a gradient underline. */
class GradientUnderlineSpan(context: Context) : ReplacementSpan() {

    private val typeface: Typeface = FontLoader.loadFont(R.font.inter_semibold, context)
    private val textSize = context.resources.getDimension(R.dimen.text_20)
    private val underlineHeight = context.resources.getDimension(R.dimen.padding_1_5)
    private val underlineStartInset = context.resources.getDimension(R.dimen.padding_6)
    private val underlineEndInset = context.resources.getDimension(R.dimen.size_downloaded_count_width)
    private val gradientStart = ColorCompat.getColor(context, R.color.tag_cyan_text)
    private val gradientEnd = ColorCompat.getColor(context, R.color.brand)

    override fun draw(
        canvas: Canvas,
        text: CharSequence,
        start: Int,
        end: Int,
        x: Float,
        top: Int,
        y: Int,
        bottom: Int,
        paint: Paint,
    ) {
        // Copies the incoming paint so the shared text paint is left unchanged. Fake bold is
        // turned off so the semibold face is not thickened further.
        val textPaint = Paint(paint).apply {
            typeface = this@GradientUnderlineSpan.typeface
            textSize = this@GradientUnderlineSpan.textSize
            isFakeBoldText = false
        }
        val right = x + textPaint.measureText(text, start, end)

        // The gradient runs diagonally from the span's top-left to its bottom-right and clamps
        // beyond those points.
        textPaint.shader = LinearGradient(
            x, top.toFloat(),
            right, bottom.toFloat(),
            gradientStart, gradientEnd,
            Shader.TileMode.CLAMP,
        )

        canvas.drawText(text, start, end, x, y.toFloat(), textPaint)

        // The same paint is switched to a stroke, so the underline reuses the gradient shader.
        textPaint.apply {
            style = Paint.Style.STROKE
            strokeWidth = underlineHeight
        }
        // A stroke is centered on its line, so moving up half its height puts the stroke's bottom
        // edge on bottom.
        val lineY = bottom.toFloat() - underlineHeight / 2
        // The insets shorten the line at both ends: with x 0, a text width of 100 and insets of 6
        // and 10, it runs from 6 to 90.
        canvas.drawLine(
            x + underlineStartInset, lineY,
            right - underlineEndInset, lineY,
            textPaint,
        )
    }

    override fun getSize(
        paint: Paint,
        text: CharSequence,
        start: Int,
        end: Int,
        fm: Paint.FontMetricsInt?,
    ): Int {
        val textPaint = Paint(paint).apply {
            typeface = this@GradientUnderlineSpan.typeface
            textSize = this@GradientUnderlineSpan.textSize
            isFakeBoldText = false
        }
        // The width is truncated to an int, so the reserved width can be up to one pixel narrower
        // than the drawn text.
        return textPaint.measureText(text, start, end).toInt()
    }
}
