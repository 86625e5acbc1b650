package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/**
 * Binding of view_iap_purchased_state, the "you own a plan" card of the IAP screen
 * (IapPurchasedStateView): [primaryView] the card (background set in code), [actionButton] its title,
 * [icon] the plan badge (gradient set in code) holding [iconImage], [subtitle] the plan duration,
 * [label] the purchase date, [content] the expiry date, [caption] the days-left text, [footer] the
 * fill of the days-left bar (its width is set from its parent's), [panel] the days-and-dates panel,
 * and [secondaryView] the loading view shown instead of the card.
 */
class IapPurchasedStateBinding(
    private val rootView: View,
    @JvmField val primaryView: View,
    @JvmField val actionButton: TextView,
    @JvmField val icon: View,
    @JvmField val iconImage: ImageView,
    @JvmField val subtitle: TextView,
    @JvmField val label: TextView,
    @JvmField val content: TextView,
    @JvmField val caption: TextView,
    @JvmField val footer: View,
    @JvmField val panel: View,
    @JvmField val secondaryView: View,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): IapPurchasedStateBinding {
            val root = inflater.inflate(R.layout.view_iap_purchased_state, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): IapPurchasedStateBinding = IapPurchasedStateBinding(
            rootView,
            find(rootView, R.id.iap_purchased_card),
            find(rootView, R.id.iap_purchased_title),
            find(rootView, R.id.iap_purchased_badge),
            find(rootView, R.id.iap_purchased_badge_icon),
            find(rootView, R.id.iap_purchased_duration),
            find(rootView, R.id.iap_purchased_date),
            find(rootView, R.id.iap_purchased_expiry),
            find(rootView, R.id.iap_purchased_days_left),
            find(rootView, R.id.iap_purchased_progress_fill),
            find(rootView, R.id.iap_purchased_dates_panel),
            find(rootView, R.id.iap_purchased_loading),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
