package app.billing.plan

import billing.SubscriptionUtils
import app.callbacks3.ActionCallback
import com.belmevex.heyjapan.activity.CompleteActivity
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Moved from CallbackBridge (its execute / ActionCallback role): after a completion screen, shows
 * one interstitial or full-screen ad to a non-premium user. Nothing creates a CallbackBridge on a
 * CompleteActivity, and CompleteActivity has no interstitialAdHelper/fullScreenAdHelper/canShowAd.
 */
class CompleteAdAction(@JvmField var target: Any?) : ActionCallback {

    override fun execute() {
        val activity = target as CompleteActivity
        // Ads are shown only to non-premium users, and only when canShowAd and the stored interval
        // flag are both set.
        if (activity.interstitialAdHelper != null && activity.canShowAd
            && !SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs)
            && AppPreferences.getInstance().prefs.getBoolean("isAutoShowAdsInterval", false)
        ) {
            // The flag and canShowAd are cleared before showing, so one completion shows at most
            // one ad.
            AppPreferences.getInstance().setAutoShowAdsInterval(false)
            activity.canShowAd = false
            activity.interstitialAdHelper?.show("complete")
            return
        }
        // This runs only if the interstitial branch did not. With the same remaining checks, that
        // means there is no interstitial helper.
        if (activity.fullScreenAdHelper != null && activity.canShowAd
            && !SubscriptionUtils.isPremium(AppPreferences.getInstance().prefs)
            && AppPreferences.getInstance().prefs.getBoolean("isAutoShowAdsInterval", false)
        ) {
            AppPreferences.getInstance().setAutoShowAdsInterval(false)
            activity.canShowAd = false
            activity.fullScreenAdHelper?.show("complete")
        }
    }
}
