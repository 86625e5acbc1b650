/*
 * A vertical, centered card view for the whack game, inflated from a layout, that carries a card
 * id, state and detail. Toggling blinking resets the blink start time and posts BlinkRunnable to
 * the view's message queue. Turning blinking off restores the background built from the current
 * state. Attach and detach re-post or remove the runnable, so it is queued only while the view is
 * attached.
 */
package vocab.notebook

import com.belmevex.heyjapan.R
import android.content.Context
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import anim.BlinkRunnable
import belmeria.BelmeRiaWhackCardUi
import syrevel.CardState2

class BlinkingCardView(context: Context) : LinearLayout(context, null) {
    var cardId: String? = null
    var state: CardState2? = null
    val titleView: TextView
    val subtitleView: TextView
    val blinkRunnable = BlinkRunnable(this, context)
    var detail: BelmeRiaWhackCardUi? = null
    /**
     * Acts only on a real change. Removing callbacks before posting keeps at most one runnable
     * pending.
     */
    var blinking: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                blinkStartTime = SystemClock.uptimeMillis()
                removeCallbacks(blinkRunnable)
                if (value) {
                    post(blinkRunnable)
                } else {
                    state?.let { s -> background = BelmeRiaStyles.createStateStyle(this.context, s) }
                }
            }
        }
    var blinkStartTime: Long = 0L

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        clipChildren = false
        clipToPadding = false
        LayoutInflater.from(context).inflate(R.layout.vocab_notebook_whack_card, this, true)
        titleView = findViewById(R.id.whackTextTitle)
        subtitleView = findViewById(R.id.whackTextSubtitle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The runnable is posted again because onDetachedFromWindow removed it while blinking
        // stayed true.
        if (blinking) {
            post(blinkRunnable)
        }
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(blinkRunnable)
        super.onDetachedFromWindow()
    }
}
