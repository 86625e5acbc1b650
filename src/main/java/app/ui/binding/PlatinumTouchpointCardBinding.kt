package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.FrameButton
import com.belmevex.heyjapan.clean_architecture.core.ui.texts.LineHeightTextView

/**
 * Binding of platinum_touchpoint_card, merged into PlatinumTouchpointCardView, which finds the
 * views itself and passes them in this order. The names are the roles applySpec gives them:
 * the pill is the trailing secondary button, the stack button the column layout's primary button,
 * the close icon the leading view, the surface the padded panel, the icon frame the 36 dp icon
 * slot and the image the 48 dp one.
 */
class PlatinumTouchpointCardBinding(
    private val rootView: View,
    @JvmField val secondaryButton: FrameButton,
    @JvmField val primaryButton: FrameButton,
    @JvmField val rowPrimaryButton: FrameButton,
    @JvmField val rowSecondaryButton: FrameButton,
    @JvmField val leadingView: ImageView,
    @JvmField val imageSlot: ImageView,
    @JvmField val container: LinearLayout,
    @JvmField val panel: LinearLayout,
    @JvmField val headerView: FrameLayout,
    @JvmField val trailingView: FrameLayout,
    @JvmField val bodyView: LineHeightTextView,
    @JvmField val captionView: LineHeightTextView,
    @JvmField val headlineView: LineHeightTextView,
    @JvmField val titleView: LineHeightTextView,
) : ViewBinding {
    override fun getRoot(): View = rootView
}
