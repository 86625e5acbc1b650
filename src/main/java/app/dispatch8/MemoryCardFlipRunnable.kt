package app.dispatch8

import android.os.SystemClock
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaMemoryCardView

/**
 * Kind 6 of the R8-merged app.dispatch8.ActionRunnable, moved here because nothing in the tree
 * creates that kind: one frame of BelmeRiaMemoryCardView's flip (the tree's view has its own flipRunnable and no currentFlip). The lines are as they stood there.
 */
class MemoryCardFlipRunnable(@JvmField val target: Any) : Runnable {
    override fun run() {
        with(target as BelmeRiaMemoryCardView) {
            val flip = currentFlip ?: return@with
            // The flip lasts 300 ms; for example 150 ms elapsed gives progress 0.5, and the value
            // is clamped to 0..1.
            val progress = ((SystemClock.uptimeMillis() - flip.startTime).toFloat() / 300L).coerceIn(0f, 1f)
            val hint = flip.flipTarget
            if (hint != null) {
                // halfwayReached makes the card content swap exactly once, at the midpoint where
                // the card is edge-on.
                if (!flip.halfwayReached && progress >= 0.5f) {
                    flip.halfwayReached = true
                    val cardUi = flip.cardUi
                    showCard(cardUi, flip.nextState ?: cardUi.state)
                }
                // At progress 0.25 this gives 45°, and at 0.75 it gives -45°. The first half turns
                // 0→90° and the second half turns -90→0°, so the new face never shows mirrored.
                rotationY = if (progress >= 0.5f) {
                    (progress - 1f) * 90f * 2
                } else {
                    2 * (90f * progress)
                }
            }
            // This reposts until progress hits 1, even when there is no flip target.
            if (progress >= 1f) {
                finishFlip()
            } else {
                postOnAnimation(flipRunnable)
            }
        }
    }
}
