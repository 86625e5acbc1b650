package app.celebration

import app.gamification.ChallengeUiHolder
import app.gamification3.GamificationLocalLedger
import app.gamification3.GamificationState
import app.dispatch13.GamificationRepository
import app.streak.StreakUtils
import app.streak.SystemClock2
import app.gamification3.DayStatus2

class GamificationEventStore(private val repository: GamificationRepository) {

    fun saveShownEvents(added: Collection<String>) {
        // An empty batch returns without rewriting the stored list.
        if (added.isEmpty()) return
        val store = repository.localStore
        // New ids come first, then stored ones, and each id keeps its first position. Trimming
        // keeps the tail, so of 450 ids the first 50 in that order are dropped.
        val merged = LinkedHashSet<String>()
        merged += added
        merged += store.loadShownEvents()
        // keep at most 400 non-blank ids
        val trimmed = merged.filterNot { it.isBlank() }.let { kept ->
            if (kept.size > 400) kept.asReversed().take(400).asReversed()
            else kept
        }
        store.storage.putValue(trimmed.joinToString(","), "gamification_shown_events")
    }
    /** Sends the locally queued activities; the count sent, or the failure. */
    suspend fun syncLedger(): Result<Int> =
        runCatching { repository.syncPending() }

    suspend fun updateProgress(source: ChallengeUiHolder): GamificationState {
        // The cached state is dropped before the rebuild, so nothing stale is read during it.
        repository.cachedState = null
        val today = (repository.userContext as SystemClock2).today()
        val stages = repository.readConfig().treeStages
        val streak = source.streak
        // With a zero streak there is no counted day, the day map is empty and todayDone is false.
        val countedToday = if (streak > 0) StreakUtils.shiftDay(-source.challengeState.dayOffset, today) else null
        // Holds one "learned" entry per streak day, going back from countedToday, capped at 800
        // entries.
        val countedDays = if (countedToday != null && streak > 0) {
            (0 until streak)
                .map { StreakUtils.shiftDay(-it, countedToday) }
                .take(800)
                .associateWith { DayStatus2.LEARNED }
        } else {
            emptyMap()
        }
        val state = GamificationState(
            streak = streak,
            bestStreak = streak,
            stage = StreakUtils.findStage(streak, stages),
            todayDone = countedToday == today,
            water = source.water,
            bottles = source.bottles,
            monthLearned = countedDays.keys.count { it.startsWith(today.take(7)) },
            dayRolloverAt = today,
        )
        val ledger = GamificationLocalLedger(
            lastCountedDay = countedToday,
            lastRolledDay = if (source.challengeState.dayOffset <= 1) today else null,
            freeRepairUsedMonth = if (source.showSuffix) today.take(7) else null,
            days = countedDays,
        )
        // Shown events are cleared so celebrations can fire again against the rebuilt state.
        repository.localStore.storage.removeValue("gamification_shown_events")
        repository.localStore.saveLedger(ledger)
        repository.saveState(state)
        return state
    }
}
