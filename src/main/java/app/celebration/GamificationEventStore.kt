package app.celebration

import app.dispatch13.GamificationRepository
import javax.inject.Inject

class GamificationEventStore @Inject constructor(private val repository: GamificationRepository) {

    fun saveShownEvents(added: Collection<String>) {
        // An empty batch returns without rewriting the stored list.
        if (added.isEmpty()) return
        val store = repository.localStore
        // New ids come first, then stored ones, and each id keeps its first position. Trimming
        // keeps the head, so of 450 ids the last 50 in that order are dropped.
        val merged = LinkedHashSet<String>()
        merged += added
        merged += store.loadShownEvents()
        // keep at most 400 non-blank ids
        val trimmed = merged.filterNot { it.isBlank() }.let { kept ->
            if (kept.size > 400) kept.take(400)
            else kept
        }
        store.storage.putValue(trimmed.joinToString(","), "gamification_shown_events")
    }
    /** Sends the locally queued activities; the count sent, or the failure. */
    suspend fun syncLedger(): Result<Int> =
        runCatching { repository.syncPending() }


    // updateProgress(source) (rebuilds the state and ledger from a debug ChallengeUiHolder seed) moved to app.celebration.GamificationSeedRebuild (nothing calls it).
}
