package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of activity_theme_chooser (ThemeChooserActivity): [layout] the full-screen preview image of
 * the selected theme, [view1] the bottom panel (layered background set in code) holding [textView] the
 * theme grid and [view2] the apply button (text colour set from the theme accent), and [button] the
 * close/continue button above the navigation bar (goes back to the splash screen).
 */
class ActivityThemeChooserBinding(
    private val rootView: View,
    @JvmField val layout: ImageView,
    @JvmField val view1: View,
    @JvmField val textView: RecyclerView,
    @JvmField val view2: TextButton,
    @JvmField val button: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityThemeChooserBinding = inflate(inflater, null, false)

        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityThemeChooserBinding {
            val root = inflater.inflate(R.layout.activity_theme_chooser, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): ActivityThemeChooserBinding = ActivityThemeChooserBinding(
            rootView,
            find(rootView, R.id.theme_chooser_preview),
            find(rootView, R.id.theme_chooser_panel),
            find(rootView, R.id.theme_chooser_list),
            find(rootView, R.id.theme_chooser_apply),
            find(rootView, R.id.theme_chooser_close),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
