/*
 * Refreshes the controller's mutex holder. The conditional variant refreshes only when the
 * current-time sale lookup returns IconNotPlayed, and discards any failure.
 */
package app.blackfriday2

import app.blackfriday.IconNotPlayed as IconNotPlayed

class EventRefreshWorker(
    private val controller: BlackFridayEventController,
) {
    suspend fun refreshMutex(): Result<Unit> = runCatching { controller.mutex.refresh() }

    suspend fun refreshIfBoardPrice() {
        val result = controller.timeProvider(controller.clock.now())
        if (result is IconNotPlayed) {
            runCatching { controller.mutex.refresh() }
        }
    }
}
