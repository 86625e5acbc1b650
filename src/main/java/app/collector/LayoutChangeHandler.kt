/*
 * Reacts to layout changes of the view it listens to, with `kind` choosing what `target` is and
 * what to do; a kind with no branch does nothing. The target is cast inside each branch, so a
 * wrong target type for the kind, or kind 1 on a view that is not an ImageView, throws
 * ClassCastException on the first layout.
 */
package app.collector

import android.graphics.Matrix
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.coroutine2.EcosystemGiftSheetDialog
import app.dispatch5.DispatchTask
import app.wordgame.filter.PronunciationBottomSheet
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.base.BelmeRiaBackdropView
import kotlin.math.max
import vocab.notebook.ui.GameFragment

class LayoutChangeHandler(
    val target: Any,
    val kind: Int,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int,
    ) {
        when (kind) {
            // Every backdrop in the list is redrawn; an empty list does nothing.
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val backdrops = target as List<BelmeRiaBackdropView>
                backdrops.forEach { it.invalidate() }
            }
            1 -> {
                val fragment = target as GameFragment
                val imageView = v as ImageView
                // These checks skip the work when there is nothing to scale and keep the divisions
                // below finite.
                val drawable = imageView.drawable ?: return
                if (imageView.width == 0 || imageView.height == 0) return
                val intrinsicWidth = drawable.intrinsicWidth
                val intrinsicHeight = drawable.intrinsicHeight
                if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return

                // Dimensions are converted to dp here; coverScale multiplies density back in, so
                // the matrix ends up in pixels.
                val density = fragment.resources.displayMetrics.density
                val zoomEndWidthDp = fragment.resources.getDimension(2131169387) / density
                val zoomEndHeightDp = fragment.resources.getDimension(2131169386) / density
                val endMarginRightDp = fragment.resources.getDimension(2131169388) / density
                val endMarginBottomDp = fragment.resources.getDimension(2131169389) / density
                // Example: density 2, view 400x300 px, box 100x80 dp, margins 20 dp: width scale
                // 400/2/120 ≈ 1.67, height scale 300/2/100 = 1.5, so coverScale ≈ 1.67 × 2 = 3.33;
                // the larger axis wins and the scale never drops below 1.
                val widthScaleToFill = imageView.width / density / (zoomEndWidthDp + endMarginRightDp)
                val heightScaleToFill = imageView.height / density / (zoomEndHeightDp + endMarginBottomDp)
                val coverScale = max(1f, max(widthScaleToFill, heightScaleToFill)) * density

                imageView.imageMatrix = Matrix().apply {
                    setScale(
                        zoomEndWidthDp * coverScale / intrinsicWidth,
                        zoomEndHeightDp * coverScale / intrinsicHeight,
                    )
                    // Margins scale with the box, so the example shifts the image by 20 × 3.33 ≈
                    // 67 px on each axis.
                    postTranslate(endMarginRightDp * coverScale, endMarginBottomDp * coverScale)
                }
            }
            // (Kind 2, media3 PlayerControlView's settings popup resize, stood here: library code R8 merged in,
            // no app caller.)
            // (Kind 3, media3 PlayerControlViewLayoutManager's onLayoutChange (minimal-mode switch and
            // width-change relayout), stood here: library code R8 merged in, no app caller; it needs the
            // manager's private views and posts, so it cannot compile against the served media3.)
            4 -> {
                val dialog = target as EcosystemGiftSheetDialog
                val paywallView = dialog.binding?.paywallView ?: return
                // Setting layoutParams requests a layout, which fires this listener again, so the
                // height is only written when it differs.
                if (paywallView.layoutParams.height != v.height) {
                    paywallView.layoutParams = paywallView.layoutParams.apply {
                        height = v.height
                    }
                }
            }
            5 -> {
                val bottomSheet = target as PronunciationBottomSheet
                val height = v.height
                // Zero height is skipped; posting runs the task later, outside this layout pass.
                if (height > 0) {
                    bottomSheet.binding?.extraLayout?.post(DispatchTask(bottomSheet, height, 9))
                }
            }
            6 -> {
                val activity = target as GamificationTreeActivity
                // Only a width change relayouts the stage; nothing happens before a stage exists.
                if (right - left != oldRight - oldLeft) {
                    activity.stage?.let { activity.updateStageLayout(it) }
                }
            }
            // (Kind 7, an ads SDK's banner controls container, and the default, Material CarouselLayoutManager's
            // relayout, stood here: library code R8 merged in, no app caller.)
        }
    }
}
