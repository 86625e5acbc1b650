package app.dispatch4

import kotlin.math.roundToInt
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity

/**
 * Moved from [DispatchTask] kind 21 (nothing in the tree creates it): lays out the celebration mascot.
 * The four slots are as that kind read them; the lines are as they stood there.
 */
@Suppress("UNCHECKED_CAST")
class CelebrationMascotLayoutTask(
    @JvmField val primary: Any?,
    @JvmField val label: Any?,
    @JvmField val secondary: Any?,
    @JvmField val tertiary: Any?,
) : Runnable {
    override fun run() {
                val rootV = primary as FrameLayout
                val ivMascot = secondary as ImageView
                val activity = label as GamificationCelebrationActivity
                val shiftedV = tertiary as LinearLayout

                val rootH = rootV.height
                val marginLayout = ivMascot.layoutParams
                if (marginLayout == null) return
                val mascotFallbackH = marginLayout.height

                // This reads the same layoutParams object as marginLayout. Both null checks and
                // the width/height reads apply to one instance.
                val frameLayout = ivMascot.layoutParams
                if (frameLayout == null) return
                val mascotFrameW = frameLayout.width
                // A root or mascot height of zero or less means layout has not produced sizes yet,
                // so nothing is changed.
                if (rootH <= 0 || mascotFallbackH <= 0) return

                val drawable = ivMascot.drawable
                val drawableW = drawable?.intrinsicWidth ?: 0
                val drawableH = drawable?.intrinsicHeight ?: 0

                // Relative height of the mascot's anchor point inside its frame, adjusted for fit-center scaling
                var anchorRatio = 0.49889f
                // Example: a 200x300 frame with a 100x100 drawable scales by min(2, 3) = 2, so
                // scaledH = 200 and anchorRatio = (200*0.49889 + 50)/300 ≈ 0.4993. If any size is
                // unknown, the unscaled ratio is used.
                if (mascotFrameW > 0 && mascotFallbackH > 0 && drawableW > 0 && drawableH > 0) {
                    val frameH = mascotFallbackH.toFloat()
                    val imageH = drawableH.toFloat()
                    val scaledH = Math.min(mascotFrameW.toFloat() / drawableW, frameH / imageH) * imageH
                    anchorRatio = (scaledH * 0.49889f + (frameH - scaledH) / 2.0f) / frameH
                }

                val dest = IntArray(2)
                shiftedV.getLocationInWindow(dest)
                val shiftedTop = dest[1]

                val layoutParams = if (marginLayout is LinearLayout.LayoutParams) {
                    marginLayout
                } else {
                    null
                }

                if (layoutParams == null) return
                val screenW = activity.resources.displayMetrics.widthPixels
                var desiredMid = 0f
                if (screenW > 0 && rootH > 0) {
                    // Background is scaled to cover a 752x1624 design frame
                    val scale = Math.max(screenW / 752.0f, rootH.toFloat() / 1624.0f)
                    val backgroundH = scale * 1624.0f
                    val anchorY = backgroundH * 0.33f + ((rootH - backgroundH) / 2.0f).roundToInt()
                    desiredMid = anchorY - scale * 2.0f * 4.25f
                }
                // The margin is measured relative to the top of shiftedV in window coordinates.
                // Negative results are clamped to 0.
                var topMargin = (desiredMid - anchorRatio * mascotFallbackH).roundToInt() - shiftedTop
                if (topMargin < 0) topMargin = 0
                // layoutParams is written back only on a change, because assigning it requests a
                // new layout.
                if (layoutParams.topMargin != topMargin) {
                    layoutParams.topMargin = topMargin
                    ivMascot.layoutParams = layoutParams
                }
    }
}
