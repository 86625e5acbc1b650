package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.LinearButton

/**
 * Binding of view_profile_toast, the in-screen toast of the profile screens (app.profile.ProfileToastController):
 * [toastButton] the pill (background set in code) holding [toastIcon] and [toastText].
 */
class ProfileToastBinding(
    @JvmField val toastButton: LinearButton,
    @JvmField val toastIcon: ImageView,
    @JvmField val toastText: TextView,
) : ViewBinding {

    override fun getRoot(): View = toastButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ProfileToastBinding {
            val root = inflater.inflate(R.layout.view_profile_toast, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ProfileToastBinding = ProfileToastBinding(
            rootView as LinearButton,
            find(rootView, R.id.profile_toast_icon),
            find(rootView, R.id.profile_toast_text),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
