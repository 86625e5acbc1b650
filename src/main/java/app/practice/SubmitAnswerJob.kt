package app.practice

import app.ads3.DeckController
import app.pronunciation2.AnswerOrigin

/**
 * Resolves the outcome for the current request and passes it to [onResult].
 *
 * @property owner the touchpoint view model
 * @property holder the deck helper
 */
class SubmitAnswerJob(
    private val onResult: (Any?) -> Unit,
    private val owner: TouchpointViewModel,
    private val holder: DeckController,
    private val destinationRouteId: Int,
    private val origin: AnswerOrigin,
    private val editMode: Int?,
    private val refresh: Boolean,
) {
    /** Resolves the outcome and clears the paused flag afterwards. */
    suspend fun run() {
        try {
            val cards = owner.resolveOutcome(
                request = holder.sharedCounter(),
                destinationRouteId = destinationRouteId,
                origin = origin,
                editMode = editMode,
                refresh = refresh,
            )
            // onResult is called only when resolveOutcome returns normally.
            onResult(cards)
        } finally {
            // The paused flag is cleared even when resolution throws or is cancelled, so it is
            // never left set.
            holder.hasPaused = false
        }
    }
}
