package alphabet.home

import kotlinx.coroutines.flow.FlowCollector
import lists.ListHelper

/**
 * Kind 15 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: refreshes a ListHelper. The lines are as they stood there.
 */
class ListRefreshCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        refreshList(value)
    }

    private fun refreshList(@Suppress("UNUSED_PARAMETER") value: Any?) {
        val holder = target as ListHelper
        holder.refresh()
    }
}
