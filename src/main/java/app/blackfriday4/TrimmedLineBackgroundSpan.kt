/*
 * Per line, drops trailing whitespace, measures the remaining text, centers it, and draws a bar
 * topPadding below the baseline with the text paint.
 */
package app.blackfriday4

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.LineBackgroundSpan
import kotlin.math.max

/**
 * Draws an underline separator under text trimming the spaces
 */
class TrimmedLineBackgroundSpan(val topPadding: Float) : LineBackgroundSpan {
    override fun drawBackground(c: Canvas, p: Paint, left: Int, right: Int, top: Int, baseline: Int, bottom: Int,
                                text: CharSequence, start: Int, lineEnd: Int, lineNumber: Int) {
        var end = lineEnd
        while (end > start && text[end - 1].isWhitespace()) {
            end--
        }

        if (end <= start) return // empty line

        val length = p.measureText(text, start, end)
        // Example: left 0, right 300 and a measured length of 100 give startPos 100.
        val startPos = (right - left - length) / 2 + left
        // Bar thickness is a tenth of the text size, at least 1. For example, size 30 gives 3.
        c.drawRect(startPos,
                baseline + topPadding,
                startPos + length,
                baseline + topPadding + max(1f, p.textSize / 10),
                p)
    }
}
