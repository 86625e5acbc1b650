package app.ui.binding

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of item_ecosystem_gift_app, one partner-app row of the ecosystem gift sheet: the app's [imageIcon],
 * [textName] and [textDescription], its gift code [textCode] and the copy [button] (hidden in the saved image).
 */
class ItemEcosystemGiftAppBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val button: TextButton,
    @JvmField val imageIcon: ImageView,
    @JvmField val textName: TextView,
    @JvmField val textDescription: TextView,
    @JvmField val textCode: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): ItemEcosystemGiftAppBinding = ItemEcosystemGiftAppBinding(
            rootView as FrameLayout,
            find(rootView, R.id.ecogift_app_button),
            find(rootView, R.id.ecogift_app_icon),
            find(rootView, R.id.ecogift_app_name),
            find(rootView, R.id.ecogift_app_description),
            find(rootView, R.id.ecogift_app_code),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
