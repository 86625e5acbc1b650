package app.gamification

import actions.EventClickAction
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.doOnLayout
import binding.ViewBindingHolder
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui.EventBlackFridayOutlineTextView
import common.ButtonAnimator
import controller.HighlightController
import app.dispatch11.CallbackDispatcher
import highlight.AnimationSpec
import kotlin.math.roundToInt
import tracking.ViewAttachTracker

/**
 * Moved from app.gamification.SubscriptionHelper kind 14 (constructor(ViewBindingHolder, CallbackDispatcher)):
 * sets up a Black Friday icon (highlight animation, scale, outlined title). Nothing in the tree creates kind 14;
 * binding.ViewBindingHolder, AnimationSpec, HighlightController, ButtonAnimator, ViewAttachTracker and
 * EventClickAction are in no file.
 */
class BlackFridayIconHolderSetup {
    val kind: Int
    val secondary: Any?
    val primary: Any?

    constructor(icon: ViewBindingHolder, dispatcher: CallbackDispatcher) {
        this.kind = 14
        this.primary = icon
        val itemView: View = icon.rootView as FrameLayout
        val contentView = icon.imageView as FrameButton
        val itemsToScale = listOf(contentView)
        val spec = AnimationSpec()
        spec.view = itemView
        spec.targets = itemsToScale
        spec.start = ButtonAnimator::start
        spec.stop = ButtonAnimator::stop
        val tracker = ViewAttachTracker(itemView)
        this.secondary = HighlightController(14, spec, tracker)
        contentView.setOnClick(EventClickAction(dispatcher, 3))
        val resources = itemView.resources
        val actualWidthPx = resources.getDimension(2131165755)
        val paddingLeftWidthPx = resources.getDimension(2131166467)
        // The scale is the ratio of two dimensions, or 1 when either is not positive.
        val heightScale = if (!(actualWidthPx <= 0.0f) && !(paddingLeftWidthPx <= 0.0f)) {
            actualWidthPx / paddingLeftWidthPx
        } else 1.0f
        val originalWidthPx = resources.getDimensionPixelSize(2131166456)
        val originalHeightPx = resources.getDimensionPixelSize(2131166455)
        val scaledView = spec.view as View
        // The view is scaled around its bottom, end-side corner, and its margins grow by the extra
        // size so it stays in place. For a ratio of 1.2 and width 100, the start margin grows by
        // 20 and the scale becomes 1.2.
        if (heightScale != 1.0f) {
            val widthPx = originalWidthPx.toFloat()
            val extraScale = heightScale - 1.0f
            val extraWidth = (widthPx * extraScale).roundToInt()
            val heightPx = originalHeightPx.toFloat()
            val extraHeight = (extraScale * heightPx).roundToInt()
            val params = scaledView.layoutParams as ViewGroup.MarginLayoutParams
            params.marginStart = params.marginStart + extraWidth
            params.topMargin += extraHeight
            scaledView.layoutParams = params
            scaledView.scaleX = heightScale
            scaledView.scaleY = heightScale
            scaledView.pivotY = heightPx
            // The horizontal pivot depends on the layout direction, known only after layout
            scaledView.doOnLayout { laidOut ->
                laidOut.pivotX = if (laidOut.layoutDirection != 1) widthPx else 0.0f
            }
        }
        val tvTitle = icon.contentView as EventBlackFridayOutlineTextView
        val ivOutlineColor = ContextCompat.getColor(itemView.context, 2131100242)
        val strokeWidthPx = resources.getDimension(2131166472)
        val shadowDyPx = resources.getDimension(2131166471)
        tvTitle.outlineColor = ivOutlineColor
        tvTitle.outlineWidth = strokeWidthPx
        tvTitle.shadowDy = shadowDyPx
        tvTitle.invalidate()
    }
}
