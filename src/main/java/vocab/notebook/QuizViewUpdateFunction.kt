/*
 * A callback that does one of two jobs, chosen by kind. Kind 0 sets a TextView's text to scale
 * times the first size recorded for it in the row layout's viewTags, so repeated calls do not
 * compound. Any other kind takes elapsed milliseconds and normalizes them over 650 ms. It then
 * writes a jump frame for the runner view with an arch height, a tilt, a squash-and-stretch scale
 * and eased vertical travel, and sets a scroll offset.
 */
package vocab.notebook

import android.view.View
import android.widget.TextView
import app.sale2.MathUtils
import callbacks.ValueCallback2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaFitRowLayout
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class QuizViewUpdateFunction(val target: View, val kind: Int, val scale: Float) :
    ValueCallback2 {
    override fun invoke(v: Any?): Any {
        return when (kind) {
            0 -> {
                val rowLayout = target as BelmeRiaFitRowLayout
                val textView = v as TextView
                // The first size seen for a view is kept as its base size.
                val baseSize =
                    rowLayout.viewTags.getOrPut(textView) { textView.textSize }
                        .toFloat()
                val animatedSize = baseSize * scale
                // Skips setTextSize when the size is unchanged, which avoids a needless relayout.
                if (textView.textSize != animatedSize) {
                    textView.setTextSize(0, animatedSize)
                }
                Unit
            }

            else -> {
                val view = target as BelmeRiaQuizRunnerView
                val durationMs = 650L
                val milliseconds: Long = v as Long
                // For example, 325 ms gives t = 0.5, and anything past 650 ms clamps to 1.
                val t = MathUtils.clamp(
                    milliseconds.toFloat() / durationMs,
                    0.0f,
                    1.0f
                )
                val oneMinusT = 1.0f - t

                // At t = 0.5 the sine is 1, so the arch peaks at 64. The square root makes it rise
                // fast and flatten near the top, and both ends are forced to 0.
                val arch = if (t <= 0f || t >= 1f) {
                    0f
                } else {
                    val raw = sin(t * PI).toFloat()
                    val w = if (raw < 0f) 0f else raw
                    sqrt(w) * 64f
                }

                // tilt runs from 1 to -1, so the rotation goes from -9 to 9. The scale is 1.06 at
                // both ends and 1 mid-jump, and the frame gets its inverse and the scale itself as
                // its pair of scale values.
                val tilt = cos(t * PI).toFloat()
                val abstilt = abs(tilt)
                val scaleXY = 1.0f + (0.06f * abstilt)

                val powerStep = 1.35f
                // At t = 0.5, 1 − 0.5^1.35 ≈ 0.61, so upDown is about 91 of 150.
                val easedProgress = 1.0f - oneMinusT.pow(powerStep)

                val upDown = (150.0f * (easedProgress))

                view.frameState = BelmeRiaRunnerFrame(
                    upDown,
                    0f,
                    arch,
                    -9f * tilt,
                    1f,
                    0f,
                    1f / scaleXY,
                    scaleXY,
                    20f * arch / 64f,
                    -20f * arch / 64f
                )

                // Here scale acts as a base offset, and upDown is added to it.
                view.scrollOffset = scale + upDown
                Unit
            }
        }
    }
}
