package app.analytics

/**
 * Ad events (clicks and impressions of interstitial and rewarded ads), sent through the app's
 * analytics clients with the touchpoint key as parameter.
 */
class AdEventReporter(private val tracker: AnalyticsTracker2) {
    fun logInterstitialClick(touchpoint: String) = log("ads_interstitial_click", touchpoint)

    fun logRewardedClick(touchpoint: String) = log("ads_rewarded_click", touchpoint)

    fun logRewardedImpression(touchpoint: String) = log("ads_rewarded_impression", touchpoint)

    private fun log(event: String, touchpoint: String) {
        tracker.trackEventWithParams(event, mapOf<String, Any>("touchpoint" to touchpoint))
    }
}
