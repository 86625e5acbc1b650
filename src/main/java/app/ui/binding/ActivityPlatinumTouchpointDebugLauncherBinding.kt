package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Binding of activity_platinum_touchpoint_debug_launcher: the Platinum touchpoint debug list
 * (PlatinumTouchpointDebugLauncherActivity): its header row with the back button and title, the
 * list of debug screens, and the container the opened fragments are shown in over the list.
 */
class ActivityPlatinumTouchpointDebugLauncherBinding(
    private val rootView: View,
    val layoutHeader: View,
    val header: TextView,
    val button: ImageButton,
    val recyclerView: RecyclerView,
    val layoutPlatinumTouchpointDebugContainer: FrameLayout,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityPlatinumTouchpointDebugLauncherBinding {
            val root = inflater.inflate(R.layout.activity_platinum_touchpoint_debug_launcher, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityPlatinumTouchpointDebugLauncherBinding {
            val layoutHeader = ViewBindings.findChildViewById<View>(rootView, R.id.layout_header)
                ?: return missing(rootView, R.id.layout_header)
            val header = ViewBindings.findChildViewById<TextView>(rootView, R.id.header)
                ?: return missing(rootView, R.id.header)
            val button = ViewBindings.findChildViewById<ImageButton>(rootView, R.id.button)
                ?: return missing(rootView, R.id.button)
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.recycler_view)
                ?: return missing(rootView, R.id.recycler_view)
            val container = ViewBindings.findChildViewById<FrameLayout>(rootView, R.id.layout_platinum_touchpoint_debug_container)
                ?: return missing(rootView, R.id.layout_platinum_touchpoint_debug_container)
            return ActivityPlatinumTouchpointDebugLauncherBinding(rootView, layoutHeader, header, button, recyclerView, container)
        }

        private fun missing(rootView: View, id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
