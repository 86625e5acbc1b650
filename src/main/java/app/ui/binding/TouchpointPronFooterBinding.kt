package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of touchpoint_pron_footer: the pronunciation lock samples of
 * app.ai.PlatinumTouchpointFragment. [footer] holds the [info] line, [divider] is the question
 * count line and [content] (hidden until shown) holds the ring count [success] and the price
 * subline [text]. The page moves the one it shows out of the root, which stays hidden in the
 * parent.
 */
class TouchpointPronFooterBinding(
    private val rootView: View,
    val footer: View,
    val info: TextView,
    val divider: TextView,
    val content: View,
    val success: TextView,
    val text: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the layout into [parent], attached. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TouchpointPronFooterBinding {
            val root = inflater.inflate(R.layout.touchpoint_pron_footer, parent, false)
            parent.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TouchpointPronFooterBinding {
            val ids = intArrayOf(
                R.id.touchpoint_pron_footer,
                R.id.touchpoint_pron_footer_info,
                R.id.touchpoint_pron_divider,
                R.id.touchpoint_pron_content,
                R.id.touchpoint_pron_success,
                R.id.touchpoint_pron_text,
            )
            val views = ids.map { id ->
                ViewBindings.findChildViewById<View>(rootView, id)
                    ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
            }
            return TouchpointPronFooterBinding(
                rootView,
                views[0],
                views[1] as TextView,
                views[2] as TextView,
                views[3],
                views[4] as TextView,
                views[5] as TextView,
            )
        }
    }
}
