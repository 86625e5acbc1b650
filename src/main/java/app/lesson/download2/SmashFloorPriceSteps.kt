package app.lesson.download2

import kotlinx.coroutines.withContext

// A first-commit member of SmashCoroutine (R8's suspend-lambda bodies of SmashViewModel2), moved here unchanged: nothing in
// the tree calls it. It loads the tagged delegate's state.

internal object SmashFloorPriceSteps {
    suspend fun loadStateInBackground(owner: SmashViewModel2) =
        withContext(owner.taggedDelegate.dispatcher) {
            owner.taggedDelegate.load()
        }
}
