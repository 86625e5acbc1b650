package app.collector

import belmeria.BelmeRiaDetailViewModel

/**
 * Kind 23 of the R8-merged EventCollector (`23 -> onRefresh()`), moved here because nothing in the compiled tree
 * creates it: its only creator, belmeria/DelayedRunnable.kt (collectEvents on a CollectionDetailViewModel), is left out for good, and BelmeRiaDetailViewModel has no reload(). The lines are as they stood there.
 */
class DetailReloadCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onRefresh()
    }

    private fun onRefresh() {
        (target as BelmeRiaDetailViewModel).reload()
    }
}
