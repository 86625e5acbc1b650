package app.ui.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton

/**
 * Binding of bottom_sheet_gamification_repair, the streak repair sheet (GamificationRepairBottomSheet):
 * [layoutGamificationRepairRoot] the root, [imageRepair] the illustration (sized to the sheet width in
 * code), [textTitle], [textPrice] the cost or remaining hearts, [textDescription], and the buttons
 * [buttonRepair] and [buttonNotNow].
 */
class GamificationRepairSheetBinding(
    @JvmField val layoutGamificationRepairRoot: ViewGroup,
    @JvmField val imageRepair: ImageView,
    @JvmField val textTitle: TextView,
    @JvmField val textPrice: TextView,
    @JvmField val textDescription: TextView,
    @JvmField val buttonRepair: TextButton,
    @JvmField val buttonNotNow: TextButton,
) : ViewBinding {

    override fun getRoot(): View = layoutGamificationRepairRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): GamificationRepairSheetBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_gamification_repair, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): GamificationRepairSheetBinding = GamificationRepairSheetBinding(
            rootView as ViewGroup,
            find(rootView, R.id.gamification_repair_image),
            find(rootView, R.id.gamification_repair_title),
            find(rootView, R.id.gamification_repair_price),
            find(rootView, R.id.gamification_repair_description),
            find(rootView, R.id.gamification_repair_button),
            find(rootView, R.id.gamification_repair_not_now),
        )

        private fun <T : View> find(rootView: View, id: Int): T =
            ViewBindings.findChildViewById<T>(rootView, id)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
    }
}
