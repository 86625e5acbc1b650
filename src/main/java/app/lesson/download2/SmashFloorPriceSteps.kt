package app.lesson.download2

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.update

// First-commit members of SmashCoroutine (R8's suspend-lambda bodies of SmashViewModel2), moved here unchanged: nothing in the
// tree calls them. They await the floor job and send SmashEffect.FloorSettled (no such effect), load the tagged delegate's
// state, and read the board price through owner.progressChecker (app.ads3.ProgressChecker is in no file).

internal object SmashFloorPriceSteps {
    suspend fun joinFloorAndSend(owner: SmashViewModel2) {
        // If floorJob is null this sends at once. If the floor job failed, await rethrows and
        // FloorSettled is never sent.
        owner.floorJob?.await()
        owner.effects.send(SmashEffect.FloorSettled)
    }

    suspend fun loadStateInBackground(owner: SmashViewModel2) =
        withContext(owner.taggedDelegate.dispatcher) {
            owner.taggedDelegate.load()
        }

    suspend fun runProgressCheck(owner: SmashViewModel2) =
        owner.progressChecker.check()

    suspend fun writeLabelToState(owner: SmashViewModel2) {
        val board = withContext(owner.ioDispatcher) { runProgressCheck(owner) }
        val b = board.originalPrice
        owner.stateFlow.update { it.copy(originalPrice = b) }
    }
}
