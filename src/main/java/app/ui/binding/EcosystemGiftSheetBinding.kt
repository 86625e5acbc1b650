package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of dialog_ecosystem_gift_sheet (app.coroutine2.EcosystemGiftSheetDialog): the close button [actionBar], the
 * scrolling [parent] content (heading, benefit rows, partner-app code rows, footer text, the bottom spacer
 * [paywallView]) and the bottom block [background] with the share button and the save-image [card].
 */
class EcosystemGiftSheetBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val actionBar: ImageButton,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val parent: LinearLayout,
    @JvmField val textHeading: TextView,
    @JvmField val benefitsContainer: LinearLayout,
    @JvmField val headerButtonsContainer: LinearLayout,
    @JvmField val textFooter: TextView,
    @JvmField val footerView: View,
    @JvmField val paywallView: View,
    @JvmField val background: LinearLayout,
    @JvmField val shareButton: TextButton,
    @JvmField val card: LinearButton,
    @JvmField val textIgnore: ImageView,
    @JvmField val textCard: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): EcosystemGiftSheetBinding {
            val root = inflater.inflate(R.layout.dialog_ecosystem_gift_sheet, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): EcosystemGiftSheetBinding = EcosystemGiftSheetBinding(
            rootView as FrameLayout,
            find(rootView, R.id.ecogift_close),
            find(rootView, R.id.ecogift_scroll),
            find(rootView, R.id.ecogift_content),
            find(rootView, R.id.ecogift_heading),
            find(rootView, R.id.ecogift_benefits),
            find(rootView, R.id.ecogift_apps),
            find(rootView, R.id.ecogift_footer_text),
            find(rootView, R.id.ecogift_footer),
            find(rootView, R.id.ecogift_bottom_spacer),
            find(rootView, R.id.ecogift_bottom_block),
            find(rootView, R.id.ecogift_share),
            find(rootView, R.id.ecogift_save),
            find(rootView, R.id.ecogift_save_icon),
            find(rootView, R.id.ecogift_save_text),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
