package anim

import android.content.Context
import android.os.SystemClock
import syrevel.CardState2
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.BlinkingCardView

/**
 * Blink loop of a [BlinkingCardView]: while the view is blinking, its background alternates
 * between the glow style and its own state's style every [HALF_PERIOD_MS], counted from
 * [BlinkingCardView.blinkStartTime]. The runnable reposts itself each animation frame and stops
 * once blinking is turned off; the view restores its background itself.
 */
class BlinkRunnable(
    private val view: BlinkingCardView,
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
        if (view.blinkStartTime != lastStart) {
            lastStart = view.blinkStartTime
            lastGlow = null
        }
        val elapsed = SystemClock.uptimeMillis() - view.blinkStartTime
        val glow = (elapsed / HALF_PERIOD_MS) % 2L == 0L
        if (glow != lastGlow) {
            lastGlow = glow
            val state = if (glow) CardState2.GLOW else view.state
            if (state != null) {
                view.background = BelmeRiaStyles.createStateStyle(context, state)
            }
        }
        view.postOnAnimation(this)
    }

    companion object {
        const val HALF_PERIOD_MS = 250L
    }
}
