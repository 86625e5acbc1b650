package alphabet.home

import kotlinx.coroutines.flow.FlowCollector
import screens.ActivityHolder

/**
 * Kind 9 of the R8-merged alphabet.home.UiActionCollector, moved here because nothing in the tree
 * creates that kind: refreshes an ActivityHolder. The lines are as they stood there.
 */
class ActivityRefreshCollector(@JvmField val target: Any) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        refreshActivity(value)
    }

    private fun refreshActivity(@Suppress("UNUSED_PARAMETER") value: Any?) {
        val holder = target as ActivityHolder
        holder.refresh()
    }
}
