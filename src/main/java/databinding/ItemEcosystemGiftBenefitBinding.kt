package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R

/** Views of item_ecosystem_gift_benefit, one benefit row (check icon and text) of the ecosystem gift sheet. */
class ItemEcosystemGiftBenefitBinding(
    @JvmField val rootView: LinearLayout,
    @JvmField val benefitIcon: ImageView,
    @JvmField val benefitText: TextView,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemEcosystemGiftBenefitBinding {
            val root = inflater.inflate(R.layout.item_ecosystem_gift_benefit, parent, false)
            if (attachToParent) parent?.addView(root)
            return ItemEcosystemGiftBenefitBinding(
                root as LinearLayout,
                find(root, R.id.ecogift_benefit_icon),
                find(root, R.id.ecogift_benefit_text),
            )
        }

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
