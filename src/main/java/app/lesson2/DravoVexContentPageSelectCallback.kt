package app.lesson2

import android.widget.LinearLayout
import app.util6.DataUtils.sdpToPixels
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity

/**
 * Moved from [PageChangeRouter] kind 15, onPageSelected (nothing in the tree creates that kind): logs the ult content card swipe and resizes the page dots.
 * [target] is the object that kind cast; the lines are as they stood there.
 */
class DravoVexContentPageSelectCallback(
    @JvmField val target: Any,
) : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
                val activity = target as DravoVexContentActivity
                val dialogIndex =
                    activity.viewModel.content.d()?.let { it.dialogues.getOrNull(position)?.index }
                activity.analytics.tracker.logEvent(
                    "ult_content_card_swipe",
                    mapOf(
                        "dialogue_index" to (dialogIndex ?: position),
                        "total" to (activity.pageAdapter?.items?.size ?: 0),
                    ),
                )
                val margin = 4.sdpToPixels(activity).toInt()
                // The selected dot is 24 sdp wide and the others 8 sdp, all 8 sdp tall. The first
                // dot has no start margin, so the 4 sdp gaps sit only between dots. Assigning
                // layoutParams back makes the view apply the new size.
                activity.dotViews.forEachIndexed { index, dot ->
                    val isSelected = index == position
                    val size = (if (isSelected) 24.sdpToPixels(activity) else 8.sdpToPixels(activity)).toInt()
                    val height = 8.sdpToPixels(activity).toInt()
                    val params = dot.layoutParams as LinearLayout.LayoutParams
                    params.width = size
                    params.height = height
                    if (index > 0) params.marginStart = margin
                    dot.layoutParams = params
                    dot.background = activity.createDotDrawable(isSelected)
                }
                activity.updateNextButton()
    }
}
