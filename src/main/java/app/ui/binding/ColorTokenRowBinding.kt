package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of color_token_row: one theme colour token of app.ai.PlatinumTouchpointFragment, its
 * [swatch], [tokenName] and [tokenValue].
 */
class ColorTokenRowBinding(
    private val rootView: View,
    val swatch: View,
    val tokenName: TextView,
    val tokenValue: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ColorTokenRowBinding {
            val root = inflater.inflate(R.layout.color_token_row, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ColorTokenRowBinding {
            var id = R.id.color_token_swatch
            val swatch = ViewBindings.findChildViewById<View>(rootView, id)
            if (swatch != null) {
                id = R.id.color_token_name
                val name = ViewBindings.findChildViewById<TextView>(rootView, id)
                if (name != null) {
                    id = R.id.color_token_value
                    val value = ViewBindings.findChildViewById<TextView>(rootView, id)
                    if (value != null) return ColorTokenRowBinding(rootView, swatch, name, value)
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
