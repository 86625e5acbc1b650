/*
 * Animator listener whose Int mode picks the behaviour and decides what target and extra are cast
 * to. Mode 0 splits a view into shards on a BelmeRiaSpeakBoardView at start and clears them at
 * end. Mode 3 removes a ColorDrawable from a ViewOverlay at end. Any other mode, at end, animates
 * a ViewGroup back to no translation and full alpha over the platform's long animation time, read
 * through an Application. Callers must pass the types their mode expects, or the casts throw.
 */
package vocab.notebook

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Application
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewOverlay
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaSpeakBoardView

class MultiModeAnimatorListener(
    val mode: Int,
    val target: Any,
    val extra: Any?,
) : AnimatorListenerAdapter() {

    override fun onAnimationStart(animation: Animator) {
        when (mode) {
            0 -> {
                val board = target as BelmeRiaSpeakBoardView
                // Copies the view's frame within its parent into the board's bounds, where the
                // shards start.
                board.bounds.set((extra as View).left.toFloat(), extra.top.toFloat(), extra.right.toFloat(), extra.bottom.toFloat())
                // Scale unit for margins and drift: a 380 px wide view gives 2.
                val density = extra.width / 190f
                val cellW = extra.width / 4f
                val cellH = extra.height / 5f
                // Breaks the view into a 4 x 5 grid of shards that fly outwards.
                board.particles = (0 until 20).map { index ->
                    val cx = index % 4; val cy = index / 4
                    // For index 6, cx is 2 and cy is 1. Each shard is inset by density on every
                    // side. dx and dy push it away from the view's centre by 2.2 and 1.6 times its
                    // offset, dy adds a downward 90 * density, and pseudoRandom adds variation per
                    // shard to drift, spin and start delay.
                    SpeakShard(
                        x = cx * cellW + 1f * density, y = cy * cellH + 1f * density,
                        width = cellW - 2f * density, height = cellH - 2f * density,
                        dx = ((cx * cellW) + cellW / 2f - extra.width / 2f) * 2.2f + (BelmeRiaStyles.pseudoRandom(index) - 0.5f) * 80f * density,
                        dy = 90f * density + (((cy * cellH) + cellH / 2f - extra.height / 2f) * 1.6f + (BelmeRiaStyles.pseudoRandom(index + 50) - 0.5f) * 60f * density),
                        rotation = ((BelmeRiaStyles.pseudoRandom(index + 99) - 0.5f) * 360f).toInt().toFloat(),
                        start = (BelmeRiaStyles.pseudoRandom(index + 3) * 80L).toLong(),
                    )
                }
                // Hides the real view, so only the shards show while the animation runs.
                extra.visibility = View.INVISIBLE
            }
            // mode 1 moved to vocab.notebook.LifecycleAnimatorListener (nothing creates it).
            else -> super.onAnimationStart(animation)
        }
    }

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                val board = target as BelmeRiaSpeakBoardView
                // Clearing the shards and setting startTime to -1 returns the board to its idle
                // state before it redraws.
                board.particles = emptyList(); board.startTime = -1L; board.invalidate()
            }
            // mode 1 moved to vocab.notebook.LifecycleAnimatorListener (nothing creates it).
            // mode 2 moved to vocab.notebook.AnimationFinalFrameListener (nothing creates it).
            3 -> (target as ViewOverlay).remove(extra as ColorDrawable)
            else -> {
                // setListener(null) keeps any listener set earlier on this view's shared
                // ViewPropertyAnimator from firing for the return animation.
                super.onAnimationEnd(animation)
                (target as ViewGroup).animate().translationX(0f).translationY(0f).alpha(1f)
                    .setDuration((extra as Application).resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                    .setListener(null)
            }
        }
    }

    override fun onAnimationCancel(animation: Animator) {
        // Only mode 1 reacts to cancel. Other modes still get onAnimationEnd, which Animator calls
        // after cancel.
        // mode 1 moved to vocab.notebook.LifecycleAnimatorListener (nothing creates it).
        when (mode) { else -> super.onAnimationCancel(animation) }
    }
}
