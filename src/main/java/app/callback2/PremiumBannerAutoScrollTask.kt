package app.callback2

import androidx.viewpager2.widget.ViewPager2
import audio.FeatureFlags
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumBannerView

/**
 * Moved from [AnimationTask] (app.callback2) kind 13: the premium banner auto-scroll (HomePremiumBannerView runs its own runnable). Nothing in the tree creates it (creators
 * pass kinds 6, 7 and 22); an earlier round had dropped it. The lines stand as they stood in the first commit, with
 * the fields they read.
 */
class PremiumBannerAutoScrollTask : Runnable {
    val taskId: Int
    val target: Any

    constructor(target: Any, taskId: Int) {
        this . taskId = taskId
        this . target = target
    }

    override fun run() {
        when (taskId) {
            13 -> {
                val homePremiumBannerView = target as HomePremiumBannerView
                val featureCardsBinding = homePremiumBannerView.binding
                val mainPagerAdapter = homePremiumBannerView.pagerAdapter
                if (mainPagerAdapter != null) {
                    val size3 = mainPagerAdapter.items.size
                    val contains2 =
                        FeatureFlags.dismissedBanners.contains("top_4")
                    // Fewer than two items or a dismissed "top_4" ends the cycle, because nothing
                    // is reposted.
                    if (size3 >= 2 && !contains2) {
                        val viewPager22 = featureCardsBinding.firstView as ViewPager2
                        val currentItem2 = viewPager22.getCurrentItem()
                        viewPager22.e(
                            if (size3 <= 0) 0 else (currentItem2 + 1) % size3,
                            true
                        )
                        homePremiumBannerView.autoScrollHandler.postDelayed(
                            this,
                            4000
                        )
                    }
                }
            }
            else -> throw IllegalArgumentException("taskId $taskId")
        }
    }
}
