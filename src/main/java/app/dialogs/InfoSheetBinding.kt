package app.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Views of [InfoSheetFragment]. The sheet has no layout file, so the tree is built in code: the
 * image [button], the title [layout], the description [textView] and the two buttons.
 */
class InfoSheetBinding private constructor(
    private val rootLayout: LinearLayout,
    val button: ImageView,
    val layout: TextView,
    val textView: TextView,
    val firstButton: TextButton,
    val secondButton: TextButton,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): InfoSheetBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = LinearLayout(context)
            root.orientation = LinearLayout.VERTICAL
            root.layoutParams = ViewGroup.LayoutParams(match, wrap)
            val image = ImageView(context)
            root.addView(image, LinearLayout.LayoutParams(wrap, wrap))
            val title = TextView(context)
            root.addView(title, LinearLayout.LayoutParams(match, wrap))
            val description = TextView(context)
            root.addView(description, LinearLayout.LayoutParams(match, wrap))
            val first = TextButton(context)
            root.addView(first, LinearLayout.LayoutParams(match, wrap))
            val second = TextButton(context)
            root.addView(second, LinearLayout.LayoutParams(match, wrap))
            if (attachToParent && parent != null) parent.addView(root)
            return InfoSheetBinding(root, image, title, description, first, second)
        }
    }
}
