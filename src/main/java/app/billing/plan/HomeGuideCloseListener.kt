package app.billing.plan

import android.os.Bundle
import android.os.Handler
import app.listeners.GuideListener
import com.belmevex.heyjapan.activity.DelayedMainRefresher
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.model.Event
import com.belmevex.heyjapan.utils.instance.AnalyticsManager

/**
 * Moved from CallbackBridge (its onClose / onDismiss, GuideListener role): closing or finishing
 * the old main screen's home guide. Nothing creates a CallbackBridge on an OldMainActivity, and
 * its homeViewModel (DetailViewModel) has no setGuideShowing.
 */
class HomeGuideCloseListener(@JvmField var target: Any?) : GuideListener {

    override fun onClose() {
        val activity = target as OldMainActivity
        activity.tabViewModel.guideEvent.value = Event(null)
        activity.showNextAchievement()
        // The no-argument Handler uses the calling thread's looper, so this must run on a looper
        // thread. The refresh runs 3000 ms later.
        Handler().postDelayed(DelayedMainRefresher(this, 0), 3000L)
        activity.homeViewModel.setGuideShowing(false)
        val bundle = Bundle()
        bundle.putString("close_features", "account")
        AnalyticsManager.getInstance().trackEvent(bundle, "home_closeguide_click")
    }

    override fun onDismiss() {
        val activity = target as OldMainActivity
        activity.tabViewModel.guideEvent.value = Event(null)
        Handler().postDelayed(DelayedMainRefresher(this, 1), 3000L)
        activity.homeViewModel.setGuideShowing(false)
        AnalyticsManager.getInstance().trackEvent(null, "home_guide_finish")
    }
}
