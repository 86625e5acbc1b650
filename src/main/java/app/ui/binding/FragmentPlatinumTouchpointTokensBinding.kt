package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of fragment_platinum_touchpoint_tokens: app.ai.PlatinumTouchpointFragment, the debug
 * page that lays the platinum touchpoint components and theme tokens out one under another.
 * [secondaryView] is the vertical list every section title, card and token row is added to; the
 * root scrolls it.
 */
class FragmentPlatinumTouchpointTokensBinding(
    private val rootView: View,
    val secondaryView: LinearLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentPlatinumTouchpointTokensBinding {
            val root = inflater.inflate(R.layout.fragment_platinum_touchpoint_tokens, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentPlatinumTouchpointTokensBinding {
            val list = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.touchpoint_tokens_list)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + rootView.resources.getResourceName(R.id.touchpoint_tokens_list)
                )
            return FragmentPlatinumTouchpointTokensBinding(rootView, list)
        }
    }
}
