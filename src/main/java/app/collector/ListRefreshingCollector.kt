package app.collector

import vocab.notebook.ui.BelmeRiaListFragment

/**
 * Kind 9 of the R8-merged EventCollector, moved here because nothing in the tree creates it:
 * BelmeRiaListFragment's swipe-refresh state (binding.swipeRefresh absent). The lines are as they stood there.
 */
class ListRefreshingCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
                val refreshing = value as Boolean
                val binding = (target as BelmeRiaListFragment).binding
                if (binding != null) {
                    // The binding is null once the fragment's view is gone, and then the value is
                    // dropped.
                    binding.swipeRefresh?.isRefreshing = refreshing
                }
    }
}
