/*
 * Resume action whose apply hands itself to omHandle when one is given, then executes with a null
 * final argument.
 */
package app.ads3

import android.content.Context

public data object Resume : Action("resume") {
    override fun apply(omHandle: ActionSink?, appContext: TrackingEvent?, sessionContext: Context?, omManager: OpenMeasurementManager, identity: Identity) {
        omHandle?.accept(this)
        this.execute(appContext, sessionContext, omManager, identity, null)
    }
}
