/*
 * Runs as a no-argument task that delivers the ad-shown result to callback, wrapping adUnitId and
 * ad in a ConfigType.
 */
package app.ads3

import app.ads.Screen
import app.callbacks.AdShownCallback
import app.events.ConfigType
import app.lesson4.MultiRoleHolder

class AdShownNotifier(
    val ad: Screen?,
    val callback: AdShownCallback?,
    val adUnitId: String?,
    val shownEvent: MultiRoleHolder?,
    val callbackSender: AdApiCallbackSender
) : Function0<Unit> {
    override fun invoke() {
        // A null ad logs an error and a null callback logs a warning naming the ad type, and
        // neither case throws.
        if (ad != null) {
            if (callback != null) {
                callback.onAdShown(ConfigType(adUnitId, ad), shownEvent)
            } else {
                AnalyticsLogger.warn("Callback missing for ${callbackSender.adTypeName(ad)} on onAdShown")
            }
        } else {
            AnalyticsLogger.error("Ad is missing on onAdShown", null)
        }
    }
}
