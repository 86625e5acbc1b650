package app.celebration

import app.dispatch13.GamificationRepository
import app.gamification.ChallengeUiHolder
import app.gamification3.DayStatus2
import app.gamification3.GamificationLocalLedger
import app.gamification3.GamificationState
import app.streak.StreakUtils
import app.streak.SystemClock2

/**
 * GamificationEventStore.updateProgress, moved here because nothing in the tree calls it and its seed
 * type app.gamification.ChallengeUiHolder (streak, water, bottles, challengeState.dayOffset,
 * showSuffix) is in no file. The lines are as they stood there.
 */
class GamificationSeedRebuild(private val repository: GamificationRepository) {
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
