package app.collector

import app.platinum.TierRefreshCoordinator

/**
 * Kind 22 of the R8-merged EventCollector (`22 -> markReady()`), moved here because nothing in the tree
 * creates it: TierRefreshCoordinator's ready signal (that class is in no file).
 * The lines are as they stood there.
 */
class TierRefreshReadyCollector(
    @JvmField val target: Any,
) : kotlinx.coroutines.flow.FlowCollector<Any?> {
    override suspend fun emit(value: Any?) = markReady()

    private fun markReady() {
        val coordinator = target as TierRefreshCoordinator
        // The flag is set before the request is sent, so whoever handles the request sees the tier
        // as loaded. trySend never suspends.
        coordinator.tierLoaded.set(true)
        coordinator.refreshRequests.trySend(Unit)
    }
}
