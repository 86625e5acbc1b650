package vocab.notebook.ui

import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.write_stroke.StrokeDrawView
import vocab.notebook.BelmeRiaStyles
import app.lesson.pronunciation.PronunciationFeedbackPopup
import app.debug.testmode.GamificationRepairBottomSheet
import app.ui.widget.TooltipSpecs
import app.ui.widget.applyTooltip
import iap.ui.AutoSizeTextHelper
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Layout listener whose action depends on kind 0 to 4. Any other kind throws NullPointerException.
 */
class LayoutChangeAction(
    private val target: Any,
    private val kind: Int,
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
        when (kind) {
        0 ->         {
            // Each branch removes itself first, so it fires only once, on the next layout.
            v.removeOnLayoutChangeListener(this)
            BelmeRiaStyles.fitCardTitles((target as BelmeRiaFragment).groupCardViews.values)
        }

        1 ->         {
            v.removeOnLayoutChangeListener(this)
            (target as StrokeDrawView).setDone(false)
        }

        2 ->         {
            v.removeOnLayoutChangeListener(this)
            (target as PronunciationFeedbackPopup).positionPopup()
        }

        3 ->         {
            v.removeOnLayoutChangeListener(this)
            AutoSizeTextHelper.resizeText(target as AutoSizeTextHelper)
        }

        4 -> {
            v.removeOnLayoutChangeListener(this)
            val sheet = target as GamificationRepairBottomSheet
            // Throws if the sheet's binding is already gone.
            val binding = sheet.binding!!
            val artView = binding.imageRepair
            val width = v.width
            val density = sheet.resources.displayMetrics.density
            // The art is at most 480dp wide
            val maxWidth = if (width > 0 && density > 0f) min(width, (density * 480f).roundToInt()) else 0
            // At density 3.0 the cap is 1440px, so a 1200px view loads at 1200 and a 1600px view
            // at 1440. A zero width or density gives 0.
            artView.applyTooltip(TooltipSpecs.compact, maxWidth, false)
        }

        else -> throw NullPointerException()
        }
    }
}
