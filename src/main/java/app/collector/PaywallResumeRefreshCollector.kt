package app.collector

import belmeria.BelmeRiaPaywallViewModel

/**
 * Kind 25 of the R8-merged EventCollector (`25 -> onResume()`), moved here because nothing in the
 * tree creates it: BelmeRiaPaywallViewModel.refresh() (absent in the tree's paywall view model).
 * The lines are as they stood there.
 */
class PaywallResumeRefreshCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        onResume()
    }

    private fun onResume() {
        (target as BelmeRiaPaywallViewModel).refresh()
    }
}
