/*
 * Checks each rewarded-ad load request against the ad's location before loading: a blocked
 * location fails fast, and any other location goes to the inherited loadInternal.
 */
package app.ads3

import app.ads.RewardedAd2
import app.callbacks.AdCallback
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicReference

class AdLoadManager(
    adUnitLoader: AdUnitLoader,
    adUnitRenderer: AdUnitRenderer,
    val uiPoster: UiPoster,
    sdkConfig: AtomicReference<*>,
    backgroundExecutorService: ScheduledExecutorService,
    adApiCallbackSender: AdApiCallbackSender,
    session: Session,
    base64Wrapper: Base64Wrapper,
    eventTracker: EventTracker
) : AdSession2(adUnitLoader, adUnitRenderer, sdkConfig, backgroundExecutorService, adApiCallbackSender, session, base64Wrapper, eventTracker, ServiceFactory2.SDK_VERSION_PROVIDER_2) {
    fun loadAd(
        ad: RewardedAd2,
        callback: AdCallback,
        adUnitId: String?
    ) {
        var location = ad.location

        if (isLocationBlocked(location)) {
            // Variant 0 reports SESSION_NOT_STARTED through onSessionError, and posting hands that
            // callback to uiPoster instead of calling it here.
            uiPoster.post(GameCollector(callback, ad, 0))

            finishLoad(LoadStatus.FINISH_FAILURE, FailureReason.BLOCKED, location)
            // The return keeps a blocked request, already recorded as FINISH_FAILURE with BLOCKED,
            // from also reaching loadInternal.
            return
        }

        loadInternal(location, ad, callback, adUnitId)
    }
}
