package viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of layout_top_status_banner, inflated into the banner view itself: the tappable
 * [container], the rounded [button] that carries the background, the [icon] and [textMessage].
 */
class BannerLayoutBinding private constructor(
    private val rootView: View,
    @JvmField val container: View,
    @JvmField val button: View,
    @JvmField val icon: ImageView,
    @JvmField val textMessage: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates the layout and adds it to [parent]. */
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): BannerLayoutBinding {
            val view = inflater.inflate(R.layout.layout_top_status_banner, parent, false)
            parent.addView(view)
            return bind(view)
        }

        @JvmStatic
        fun bind(rootView: View): BannerLayoutBinding {
            var id = R.id.container
            val container = ViewBindings.findChildViewById<View>(rootView, id) ?: rootView.takeIf { it.id == R.id.container }
            if (container != null) {
                id = R.id.button
                val button = ViewBindings.findChildViewById<View>(rootView, id)
                if (button != null) {
                    id = R.id.icon
                    val icon = ViewBindings.findChildViewById<ImageView>(rootView, id)
                    if (icon != null) {
                        id = R.id.textMessage
                        val textMessage = ViewBindings.findChildViewById<TextView>(rootView, id)
                        if (textMessage != null) {
                            return BannerLayoutBinding(rootView, container, button, icon, textMessage)
                        }
                    }
                }
            }
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
    }
}
