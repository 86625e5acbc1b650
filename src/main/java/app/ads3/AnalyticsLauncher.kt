/*
 * Holds two nullable tracker slots and starts event sending on one shared IO-dispatcher scope.
 * sendEvent returns at once and leaves the work to the coroutine block built from its five
 * arguments.
 */
package app.ads3

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object AnalyticsLauncher {
    val scope: CoroutineScope = CoroutineScope(Dispatchers.IO)
    var primaryTracker: PrimaryTracker? = null
    var secondaryTracker: SecondaryTracker? = null

    fun sendEvent(
        eventType: Action,
        trackingEvent: TrackingEvent?,
        androidContext: Context,
        omManager: OpenMeasurementManager,
        identity: Identity,
    ) {
        scope.launch(block = AdImageLoader(eventType, trackingEvent, androidContext, omManager, identity))
    }
}
