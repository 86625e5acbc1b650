/*
 * Measures the title and subtitle at zero letter-spacing with one shared Paint, then adds
 * letter-spacing to whichever is narrower so both widths match. A hidden or empty title resets
 * both views to zero spacing. The spacing is in ems: the pixel gap is spread over the narrower
 * text's code points and divided by its text size.
 */
package vocab.notebook

import android.graphics.Paint
import android.view.View
import android.widget.TextView

/**
 * Equalises letter-spacing between a title and its subtitle so that both
 * span the same pixel width.
 */
internal object TextSpacingEqualizer {

    private val measurePaint = Paint()

    fun equalizeLetterSpacing(titleView: TextView, subtitleView: TextView) {
        val titleVisible = titleView.visibility != View.GONE && titleView.text.isNotEmpty()

        val titleWidth = if (titleVisible) {
            measurePaint.set(titleView.paint)
            // Spacing is cleared so the measured width is the natural one, not a width widened by
            // an earlier equalisation.
            measurePaint.letterSpacing = 0f
            measurePaint.measureText(titleView.text, 0, titleView.text.length)
        } else {
            0f
        }

        measurePaint.set(subtitleView.paint)
        measurePaint.letterSpacing = 0f
        val subWidth = measurePaint.measureText(subtitleView.text, 0, subtitleView.text.length)

        // Only the narrower view gets extra spacing, expressed in ems per character.
        val spacingEm = if (titleVisible) {
            val charCount = Character.codePointCount(titleView.text, 0, titleView.text.length)
            val currentSp = titleView.textSize
            // Example: a 100px title, a 160px subtitle, five title code points and a 20px text
            // size give (160-100)/(5*20) = 0.6 em. Equal widths leave both views at zero.
            if (charCount > 0 && currentSp > 0f && titleWidth < subWidth) {
                (subWidth - titleWidth) / (charCount * currentSp)
            } else {
                0f
            }
        } else {
            0f
        }

        val subtitleSpacingEm = if (titleVisible) {
            val charCount = Character.codePointCount(subtitleView.text, 0, subtitleView.text.length)
            val currentSp = subtitleView.textSize
            if (charCount > 0 && currentSp > 0f && subWidth < titleWidth) {
                (titleWidth - subWidth) / (charCount * currentSp)
            } else {
                0f
            }
        } else {
            0f
        }

        // The new value is assigned only when it differs from the current one.
        if (titleView.letterSpacing != spacingEm) {
            titleView.letterSpacing = spacingEm
        }
        if (subtitleView.letterSpacing != subtitleSpacingEm) {
            subtitleView.letterSpacing = subtitleSpacingEm
        }
    }
}
