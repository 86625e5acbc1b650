package app.practice

import app.deck.ResourceLoader

/**
 * Hands the current request to the touchpoint view model.
 *
 * @property owner the touchpoint view model
 * @property request the current request
 */
class DataRefreshJob(
    private val owner: TouchpointViewModel,
    private val request: ResourceLoader,
) {
    /** Dispatches the request through the secondary handler. */
    suspend fun run() = owner.secondary.dispatchLabel(request)

    /** Stores the request through the request store. */
    suspend fun store() = owner.requestStore.put(request)
}
