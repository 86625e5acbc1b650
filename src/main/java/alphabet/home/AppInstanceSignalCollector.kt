package alphabet.home

import appinstance.AppInstanceHolder
import kotlinx.coroutines.flow.FlowCollector

/**
 * Kind 8 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: fires an AppInstanceHolder's trigger. The lines are as they stood there.
 */
class AppInstanceSignalCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        signalAppInstance(value)
    }

    private fun signalAppInstance(@Suppress("UNUSED_PARAMETER") value: Any?) {
        val holder = target as AppInstanceHolder
        holder.trigger.fire(Unit)
    }
}
