package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of touchpoint_button_row: the platinum touchpoint call-to-action button sample of
 * app.ai.PlatinumTouchpointFragment. [buttonRow] (hidden until shown) holds the button [icon]
 * whose background the page paints; the root stays hidden in the parent after the page moves
 * [buttonRow] out.
 */
class TouchpointButtonRowBinding(
    private val rootView: View,
    val buttonRow: View,
    val icon: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the layout into [parent], attached. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): TouchpointButtonRowBinding {
            val root = inflater.inflate(R.layout.touchpoint_button_row, parent, false)
            parent.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): TouchpointButtonRowBinding {
            var id = R.id.touchpoint_button_row
            val row = ViewBindings.findChildViewById<View>(rootView, id)
            if (row != null) {
                id = R.id.touchpoint_button_icon
                val icon = ViewBindings.findChildViewById<View>(rootView, id)
                if (icon != null) return TouchpointButtonRowBinding(rootView, row, icon)
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
