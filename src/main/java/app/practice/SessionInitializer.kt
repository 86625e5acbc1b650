package app.practice

import androidx.lifecycle.viewModelScope
import app.ads3.DeckController
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Runs the deck jobs of the touchpoint view model.
 *
 * @property owner the touchpoint view model
 * @property holder the deck helper
 */
class SessionInitializer(
    private val owner: TouchpointViewModel,
    private val holder: DeckController,
) {

    /** Passes the combined saved and deck state to the deck helper. */
    suspend fun initialize() {
        // combine emits only after both flows have emitted once, and this collect never returns
        // while they stay active.
        combine(owner.savedState, owner.deckState) { saved, deck -> saved to deck }
            .collect { request ->
                holder.sharedCounter(request)
            }
    }

    /** Waits for the refresh of the current request, then reloads the deck when asked to. */
    suspend fun startSubmit() {
        val counter = holder.sharedCounter()
        // join makes the reload check wait until the flush has finished.
        owner.viewModelScope.launch {
            owner.flushPendingRefresh(counter, true)
        }.join()
        if (holder.shouldReload()) {
            holder.reload(true)
        }
    }
}
