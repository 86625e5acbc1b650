package app.iap.bank

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of [IapLoginDialogFragment]. The sheet has no layout file, so the tree is built in code:
 * the description [secondView] above the sign-in button [firstView].
 */
class IapLoginSheetBinding private constructor(
    private val rootLayout: LinearLayout,
    val firstView: TextButton,
    val secondView: TextView,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IapLoginSheetBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(match, wrap)
            val description = TextView(context)
            root.addView(description, LinearLayout.LayoutParams(match, wrap))
            val button = TextButton(context)
            root.addView(button, LinearLayout.LayoutParams(match, wrap))
            if (attachToParent && parent != null) parent.addView(root)
            return IapLoginSheetBinding(root, button, description)
        }
    }
}
