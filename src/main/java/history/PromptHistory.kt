package history

import app.command.CardType

/** Which finish counts already showed the prompt. */
interface PromptHistory {
    suspend fun wasShown(finishedCount: Int): Boolean

    /** Adds [count] spoken sentences to the total saved for [owner]. */
    suspend fun addSpoken(owner: String, count: Int)

    /** The saved touchpoint record, or null when none is saved. */
    suspend fun findRecord(): TouchpointRecord?

    /** Saves the user's answer ([accepted]) to the offer shown for [level]. */
    suspend fun applyChoice(level: Int, accepted: Boolean)

    /** Saves that [card] was shown at [shownAt] (server time) for [touchpoint]. */
    suspend fun recordTouchpoint(card: CardType, shownAt: Long, touchpoint: Int?)
}
