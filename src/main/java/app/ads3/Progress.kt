/*
 * Progress action whose name embeds the offset, so offsetSeconds 5 gives "progress5", and apply
 * executes without passing itself to omHandle.
 */
package app.ads3

import android.content.Context

public data class Progress(
    public val offsetSeconds: Int
) : Action("progress$offsetSeconds") {
    override fun apply(omHandle: ActionSink?, appContext: TrackingEvent?, sessionContext: Context?, omManager: OpenMeasurementManager, identity: Identity) {
        this.execute(appContext, sessionContext, omManager, identity, null)
    }
}
