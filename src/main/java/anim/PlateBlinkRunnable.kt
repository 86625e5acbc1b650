package anim

import android.content.Context
import android.os.SystemClock
import belmeria.AnswerResult
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView
import vocab.notebook.BelmeRiaStyles

/**
 * The blink of a conveyor plate, as [BlinkRunnable] is for a whack card: every half period the
 * plate background swaps between the OK style and the style of the plate's own state, rebuilt only
 * when the phase flips; it reposts itself each animation frame until blinking stops.
 */
class PlateBlinkRunnable(
    private val view: BelmeRiaConveyorPlateView,
    private val context: Context,
) : Runnable {
    // Phase last applied, so the background is rebuilt only when the phase flips.
    private var lastGlow: Boolean? = null
    // Start time the phase belongs to; a new blink start forgets the old phase.
    private var lastStart = -1L

    override fun run() {
        if (!view.blinking) {
            lastGlow = null
            return
        }
        if (view.blinkStartMillis != lastStart) {
            lastStart = view.blinkStartMillis
            lastGlow = null
        }
        val elapsed = SystemClock.uptimeMillis() - view.blinkStartMillis
        val glow = (elapsed / BlinkRunnable.HALF_PERIOD_MS) % 2L == 0L
        if (glow != lastGlow) {
            lastGlow = glow
            val state = if (glow) AnswerResult.OK else view.getPlate()?.state
            if (state != null) {
                view.plateBackgroundView.background = BelmeRiaStyles.createStatusStyle(context, state)
            }
        }
        view.postOnAnimation(this)
    }
}
