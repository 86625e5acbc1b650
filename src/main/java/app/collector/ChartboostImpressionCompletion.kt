package app.collector

import adevents.EventDispatcher
import adevents.EventSink
import adsdk.AdController
import adsdk.AdLog
import adsdk.AdUnit
import adsdk.ImpressionState
import adsdk.InterstitialController
import adsdk.VisibilityTracker
import adsignals.ImpressionEvent
import common.AdLocation
import viewability.VisibilityCheck

/**
 * Moved from [CallbackDispatcher] (app.collector): the Chartboost SDK's impression/visibility onComplete roles (kinds 9 and else), library code R8 merged in. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class ChartboostImpressionCompletion(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun onComplete() {
        when (kind) {
            9 -> {
                val controller: AdController = target as InterstitialController
                controller.onShown()
                val dispatcher: EventSink = controller.eventDispatcher as EventDispatcher
                val placement = controller.placement
                dispatcher.dispatch(ImpressionEvent(0))
                val currentAd = controller.adStore().currentAd()
                // The impression event is dispatched before tracking. When no ad is current, only
                // an error is logged.
                val tracked = if (currentAd != null) {
                    controller.adStore().trackImpression(currentAd)
                    Unit
                } else {
                    null
                }
                if (tracked == null) {
                    AdLog.error(
                        "Cannot track impression: currentAd is null for location " + (placement as AdLocation).getLocation(),
                        null
                    )
                }
            }
            else -> {
                val tracker = target as VisibilityTracker
                val check = payload as VisibilityCheck
                AdLog.debug("Visibility check success!", null)
                // The check is stopped before reporting. The impression is reported only if it has
                // started and has not already been reported.
                check.stop()
                val state = check.state as ImpressionState
                if (state.isStarted && !state.isReported) {
                    tracker.onVisible((check.config as AdUnit).adData.impressionInfo)
                }
            }
        }
    }
}
