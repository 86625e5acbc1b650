package app.iap.bank

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of the sign-in-to-keep-your-purchase dialogs ([PostPurchaseLoginSyncDialog],
 * [LoginSyncReminderDialog]). They have no layout file, so the tree is built in code: the plan
 * image [secondaryView], which opens sign-in, and the close button [actionButton].
 */
class LoginSyncSheetBinding private constructor(
    private val rootLayout: FrameLayout,
    val secondaryView: ImageView,
    val actionButton: TextButton,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LoginSyncSheetBinding {
            val context = inflater.context
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = FrameLayout(context)
            root.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap)
            val image = ImageView(context)
            image.adjustViewBounds = true
            root.addView(image, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, wrap))
            val close = TextButton(context)
            root.addView(close, FrameLayout.LayoutParams(wrap, wrap, android.view.Gravity.TOP or android.view.Gravity.END))
            if (attachToParent && parent != null) parent.addView(root)
            return LoginSyncSheetBinding(root, image, close)
        }
    }
}
