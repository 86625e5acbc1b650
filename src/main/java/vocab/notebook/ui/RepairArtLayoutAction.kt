package vocab.notebook.ui

import android.view.View
import kotlin.math.min
import kotlin.math.roundToInt

/** Moved from [LayoutChangeAction] kind 4 (nothing creates it): loads the streak repair art at the laid-out width (first-commit lines). */
class RepairArtLayoutAction(
    private val target: Any,
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int,
    ) {
            v.removeOnLayoutChangeListener(this)
            val sheet = target as GamificationRepairBottomSheet
            // Throws if the sheet's binding is already gone.
            val binding = sheet.binding!!
            val artView = binding.imageGamificationRepairArt
            val width = v.width
            val density = sheet.resources.displayMetrics.density
            // The art is at most 480dp wide
            val maxWidth = if (width > 0 && density > 0f) min(width, (density * 480f).roundToInt()) else 0
            // At density 3.0 the cap is 1440px, so a 1200px view loads at 1200 and a 1600px view
            // at 1440. A zero width or density gives 0.
            RepairArtLoader.load(artView, RepairArtLoader.DEFAULT_ART, maxWidth, false)
    }
}
