package practice

import deck.SyncRequest

/** Loads the deck (its item groups) for a group id. */
interface DeckRepository {
    suspend fun fetchDeck(id: String): Result<SyncRequest>
}
