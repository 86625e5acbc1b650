/*
 * Shows a short-lived score badge. Setting score picks one of three looks, pops the view in, and
 * schedules a fade-out 1.5 s later on the view tree's lifecycle scope. pendingJob and animator
 * hold the running hide timer and animation; setState cancels both first, so a new score restarts
 * the cycle rather than racing an older hide. The view starts hidden and hides itself again after
 * the fade.
 */
package app.quiz.ui2

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.anim.EaseInterpolator
import app.common.BaseDecoderUtils
import app.ui.binding.MultiViewBinding
import app.ui.shape.ShapeBuilder
import app.util5.AppUtils
import app.util6.DataUtils.sdpToPixels
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ScoreView(context: Context) : FrameLayout(context, null, 0) {

    // ---- ViewBinding ----
    private val binding: MultiViewBinding =
        MultiViewBinding.inflate(LayoutInflater.from(context), this, true)

    // ---- Public state ----
    var failedTextRes: Int = R.string.q_score_try_again

    /**
     * 70 and up is SUCCESS, 41 to 69 is AVERAGE, and anything lower, negatives included, is
     * FAILED; for example, 55 gives AVERAGE. Setting the same value again replays the popup. Set
     * failedTextRes first, since the FAILED branch reads it at that moment.
     */
    var score: Int = 0
        set(value) {
            field = value

            val state = when {
                value >= 70 -> ScoreState.SUCCESS
                value >= 41 -> ScoreState.AVERAGE
                else -> ScoreState.FAILED
            }

            setState(state)
        }

    private var pendingJob: Job? = null
    private var animator: ViewPropertyAnimator? = null

    init {

        // Initial state: hidden
        BaseDecoderUtils.setGone(this)
    }

    private fun setState(state: ScoreState?) {
        pendingJob?.cancel()
        pendingJob = null
        // Cancelling a running fade-out skips its end action, so the view is not made gone
        // underneath the new popup.
        animator?.cancel()

        if (state == null) {
            hide()
            return
        }

        BaseDecoderUtils.setVisible(this)

        when (state) {
            ScoreState.SUCCESS -> {
                (binding.titleView as TextButton).setText(R.string.q_score_excellent)
                (binding.titleView as TextButton).setBackground(ShapeBuilder.createStrokeRectangleShape(context,
                    AppUtils.resolveThemeAttrData(R.attr.infoColor, context), cornerRadius = 20.sdpToPixels(context)))
                (binding.actionView as ImageView).setColorFilter(
                    AppUtils.resolveThemeAttrData(R.attr.infoColor, context),
                )
                (binding.contentView as ImageView).setImageResource(R.drawable.il_splash_correct)
            }

            ScoreState.AVERAGE -> {
                (binding.titleView as TextButton).setText(R.string.q_score_good)
                (binding.titleView as TextButton).setBackground(ShapeBuilder.createStrokeRectangleShape(context,
                    AppUtils.resolveThemeAttrData(R.attr.highlightColor, context), cornerRadius = 20.sdpToPixels(context)))
                (binding.actionView as ImageView).setColorFilter(
                    AppUtils.resolveThemeAttrData(R.attr.highlightColor, context),
                )
                (binding.contentView as ImageView).setImageResource(R.drawable.il_splash_neutral)
            }

            ScoreState.FAILED -> {
                (binding.titleView as TextButton).setText(failedTextRes)
                (binding.titleView as TextButton).setBackground(ShapeBuilder.createStrokeRectangleShape(context,
                    AppUtils.resolveThemeAttrData(R.attr.primaryTextColor, context), cornerRadius = 20.sdpToPixels(context)))
                (binding.actionView as ImageView).setColorFilter(
                    AppUtils.resolveThemeAttrData(R.attr.primaryTextColor, context),
                )
                (binding.contentView as ImageView).setImageResource(R.drawable.il_splash_neutral)
            }
        }

        // ---- animation: popup ----
        animator?.cancel()

        // The view starts slightly below, transparent and shrunk, then animates to rest over 220
        // ms.
        alpha = 0f
        translationY = 8.sdpToPixels(context)
        scaleX = 0.92f
        scaleY = 0.92f

        animator = animate()
            .alpha(1f)
            .translationY(0f)
            .scaleX(1f)
            .scaleY(1f)
            .setDuration(220)
            .setInterpolator(EaseInterpolator(1))
            .withEndAction { animator = null }
            .also { it.start() }

        // If the view tree has no lifecycle owner, no timer is scheduled and the badge stays up
        // until hide or cancelAndHide is called.
        pendingJob = findViewTreeLifecycleOwner()?.let {
            it.lifecycleScope.launch {
                delay(1500)
                hide()
            }
        }
    }

    fun hide() {
        // A call on the hidden view starts no animation; a call during the fade, while still
        // VISIBLE, restarts it.
        if (visibility != VISIBLE) return
        animator?.cancel()

        // ---- animation: fade out ----
        animator = animate()
            .alpha(0f)
            .translationY(6.sdpToPixels(context))
            .scaleX(0.96f)
            .scaleY(0.96f)
            .setDuration(180)
            .setInterpolator(EaseInterpolator(2))
            .withEndAction {
                BaseDecoderUtils.setGone(this)
                animator = null
            }
            .also { it.start() }
    }

    fun cancelAndHide() {
        // Unlike hide, this also drops the 1.5 s timer, which hide alone leaves pending.
        pendingJob?.cancel()
        pendingJob = null
        hide()
    }

    override fun onDetachedFromWindow() {
        // lifecycleScope can outlive the view's attachment, so the timer and animation are stopped
        // here rather than left to act on a detached view.
        pendingJob?.cancel()
        animator?.cancel()
        pendingJob = null
        animator = null
        super.onDetachedFromWindow()
    }
}
