package app.collector

import app.datacollection.CallCanceller

/**
 * Kind 26 of the R8-merged EventCollector (`26 -> setBusy()`), moved here because nothing in the compiled tree
 * creates it: its only creator, belmeria/FlowCollectLambda.kt (UnitsViewModel's remote events), is left out for good, and CallCanceller has no setCancelled. The lines are as they stood there.
 */
class CallCancelCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        setBusy()
    }

    private fun setBusy() {
        (target as CallCanceller).setCancelled(true)
    }
}
