package practice

import content.Feature
import deck.EntryRecord

/** ReviewSyncer's prompt gate and entry store. */
interface PracticeRepository {
    /** Whether the prompt for [feature] may show at [nowMillis]. */
    suspend fun shouldPrompt(feature: Feature, nowMillis: Long): Boolean

    /** Stores [entries] under [itemId]; true when they were saved. */
    suspend fun saveEntries(itemId: String, entries: List<EntryRecord>, replace: Boolean): Boolean
}
