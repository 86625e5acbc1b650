package alphabet.home

import app.ads3.DeckController
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 3 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: ends a DeckController's loading state. The lines are as they stood there.
 */
class DeckLoadingStopCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        stopDeckLoading(value)
    }

    private fun stopDeckLoading(@Suppress("UNUSED_PARAMETER") value: Any?) {
        val holder = target as DeckController
        holder.setLoading(false)
    }
}
