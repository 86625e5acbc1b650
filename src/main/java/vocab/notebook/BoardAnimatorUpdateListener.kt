/*
 * Handles two kinds of animation frames in one ValueAnimator listener, and the constructor used
 * picks the kind. The plate-view constructor sets mode 0: each frame moves the plate from the
 * given coordinates toward a target taken from the belt's state, and the belt view places it
 * there. The stroke constructor sets mode 1: each frame redraws the stroke path, sliding it from
 * minus the given coordinates back to its own position. Both modes cast animatedValue to Float, so
 * the animator must produce Float values.
 */
package vocab.notebook

import android.animation.ValueAnimator
import android.graphics.Path
import android.os.SystemClock
import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorBeltView
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaConveyorPlateView

/**
 * The constructor is private, so mode always matches the target and source types that
 * onAnimationUpdate casts to.
 */
class BoardAnimatorUpdateListener private constructor(
    val mode: Int,
    val target: View,
    val originX: Float,
    val originY: Float,
    val source: Any?,
) : ValueAnimator.AnimatorUpdateListener {
    constructor(view: StrokeDrawView, startX: Float, startY: Float, strokePath: Path) : this(1, view, startX, startY, strokePath)
    constructor(belt: BelmeRiaConveyorPlateView, card: BelmeRiaConveyorBeltView, destX: Float, destY: Float) : this(0, belt, destX, destY, card)

    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (mode) {
            0 -> {
                val belt = target as BelmeRiaConveyorPlateView
                val card = source as BelmeRiaConveyorBeltView
                // With no plate on the plate view, this frame does nothing.
                val board = belt.plate ?: return
                val t = animator.animatedValue as Float
                // Current belt offset, advanced by elapsed time while the belt is scrolling.
                val baseX = originX + (board.originDp - (if (card.beltRunning) card.beltOffsetDp + (SystemClock.uptimeMillis() - card.lastFrameTime) * card.beltSpeedDp / 1000f else card.beltOffsetDp) - originX) * t
                // Y is a plain blend: with originY 100, plateTopDp 40 and t 0.5, baseY is 70.
                val baseY = originY + (card.stage.plateTopDp - originY) * t
                card.placePlate(belt, baseX, baseY)
            }
            else -> {
                val view = target as StrokeDrawView
                val path = source as Path
                val t = animator.animatedValue as Float
                // The shift shrinks as t grows: with origin (30, 10) and t 0.25 the path moves by
                // (-22.5, -7.5), and at t 1 it is not moved.
                view.tmpMatrix.reset(); view.tmpMatrix.setTranslate(-originX * (1f - t), -originY * (1f - t))
                // completionPath is rebuilt each frame from the unchanged source path, so shifts
                // from earlier frames never add up.
                view.completionPath.reset(); view.completionPath.addPath(path, view.tmpMatrix)
                view.invalidate()
            }
        }
    }
}
