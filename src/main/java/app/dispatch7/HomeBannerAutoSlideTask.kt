package app.dispatch7

import banner.AutoScrollState
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView

/**
 * Moved from [DispatchTask] (app.dispatch7) kind 19: the home-learning banner's auto-slide step (HomeLearningBannerView now runs its own auto-slide runnable), with no app caller. Nothing in the tree
 * creates it; an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields
 * they read as constructor parameters.
 */
class HomeBannerAutoSlideTask(val target: Any, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            19 -> {
                val banner = target as HomeLearningBannerView
                val binding = banner.binding
                val size = banner.items.size
                val paused = AutoScrollState.pausedKeys.contains("top_1")
                // Advances only with at least 2 items and the "top_1" key not paused, wrapping
                // around (3 items: 2 goes to 0). Once this fails the task is not reposted, so
                // auto-scroll stops.
                if (size >= 2 && !paused) {
                    val currentItem = (binding.pager as ViewPager2).currentItem
                    val next = if (size > 0) (currentItem + 1) % size else 0
                    (binding.pager as ViewPager2).setCurrentItem(next, true)
                    banner.autoScrollHandler.postDelayed(this, 4000L)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
