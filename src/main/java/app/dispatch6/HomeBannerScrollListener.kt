package app.dispatch6

import androidx.recyclerview.widget.RecyclerView
import android.view.View
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.fragment.home.HomeFragment
import com.belmevex.heyjapan.utils.instance.AppPreferences
import billing.SubscriptionUtils
import dailymission.DailyMissionManager

/**
 * Kind 12 of app.dispatch6.MultiScrollListener (HomeFragment's sale/topic banner toggling on scroll), moved here: nothing in the tree
 * constructs MultiScrollListener with kind 12, and the body reads other versions of that screen. The lines
 * are as they stood there.
 */
class HomeBannerScrollListener(
    val owner: Any,
) : RecyclerView.OnScrollListener() {
    private val kind: Int = 12

    override fun onScrolled(
        view: RecyclerView,
        dx: Int,
        dy: Int
    ) {
        when (kind) {
            12 -> {
                val frag = owner as HomeFragment
                if (frag.bannerPending) {
                    val topOffset = view.computeVerticalScrollOffset()
                    // Reaching the top is checked before the direction, so offset 0 wins even on a
                    // downward scroll. A zero dy away from the top changes nothing.
                    if (topOffset == 0) {
                        HomeFragment.setSaleBannerVisible(frag, false)
                        // The banner is shown only to users without a subscription.
                        frag.setBannerVisible(!SubscriptionUtils.hasSubscription(AppPreferences.getInstance().prefs))
                        if (frag.hasActiveTopic) {
                            frag.binding.topicContainer.visibility = View.VISIBLE
                            (frag.binding.topicButtonStart as ImageButton).setVisibility(0)
                            (frag.binding.topicButtonEnd as ImageButton).setVisibility(0)
                        }
                        frag.progressViewModel.postEvent(13)
                    } else if (dy > 0) {
                        frag.setBannerVisible(false)
                        HomeFragment.setSaleBannerVisible(
                            frag,
                            !SubscriptionUtils.hasSubscription(
                                AppPreferences.getInstance().prefs
                            )
                        )
                        frag.binding.topicContainer.visibility = View.GONE
                        (frag.binding.topicButtonStart as ImageButton).setVisibility(8)
                        (frag.binding.topicButtonEnd as ImageButton).setVisibility(8)
                        if (AppPreferences.getInstance().isShowBalloonSetting() &&
                            !DailyMissionManager.getInstance(frag.context).noTodayMission &&
                            AppPreferences.getInstance().getLessonTopicSelected().isEmpty()
                        ) {
                            frag.progressViewModel.postEvent(2)
                        }
                        frag.progressViewModel.postEvent(12)
                    } else if (dy < 0) {
                        if (AppPreferences.getInstance().isShowBalloonSetting() &&
                            !DailyMissionManager.getInstance(frag.context).noTodayMission &&
                            AppPreferences.getInstance().getLessonTopicSelected().isEmpty()
                        ) {
                            frag.progressViewModel.postEvent(4)
                        }
                        frag.progressViewModel.postEvent(13)
                    }
                }
            }
            else -> {}
        }
    }
}
