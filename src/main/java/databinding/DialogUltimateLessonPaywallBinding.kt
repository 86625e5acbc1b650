package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.paywall.presentation.ui.DravoVexPaywallContentView

/**
 * The views of R.layout.dialog_ultimate_lesson_paywall that DravoVexPaywallDialog and its insets
 * listener use: the root container, the scrolling content, the close button, the top text button,
 * the bottom call-to-action with its purchase and secondary buttons.
 */
class DialogUltimateLessonPaywallBinding private constructor(
    private val rootView: ConstraintLayout,
    @JvmField val container: ConstraintLayout,
    @JvmField val scrollView: NestedScrollView,
    @JvmField val contentView: DravoVexPaywallContentView,
    @JvmField val btnClose: ImageView,
    @JvmField val topTextButton: TextView,
    @JvmField val bottomButton: View,
    @JvmField val btnPurchase: TextView,
    @JvmField val btnSecondary: TextView,
) : ViewBinding {

    override fun getRoot(): ConstraintLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogUltimateLessonPaywallBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): DialogUltimateLessonPaywallBinding {
            val root = inflater.inflate(R.layout.dialog_ultimate_lesson_paywall, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): DialogUltimateLessonPaywallBinding {
            fun <T : View> need(id: Int, name: String): T =
                ViewBindings.findChildViewById<T>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: $name")
            // The root is the container that the insets listener is attached to.
            val root = rootView as ConstraintLayout
            return DialogUltimateLessonPaywallBinding(
                root,
                root,
                need(R.id.scroll_view, "scrollView"),
                need(R.id.content_view, "contentView"),
                need(R.id.btn_close, "btnClose"),
                need(R.id.top_text_button, "topTextButton"),
                need(R.id.bottom_button, "bottomButton"),
                need(R.id.btn_purchase, "btnPurchase"),
                need(R.id.btn_secondary, "btnSecondary"),
            )
        }
    }
}
