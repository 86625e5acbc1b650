/*
 * Turns a recorded learning activity into celebration events, and grants the share reward once.
 * buildRewardEvents reads the streak, records the activity through the repository, then queues
 * StreakDay, StageUp and BottlesGranted events as the record allows. claimShareReward records a
 * fixed share activity, guarded by a stored flag that it sets only after a successful record.
 */
package app.celebration

import app.gamification3.BottlesGranted
import app.gamification3.DayStatus
import app.gamification3.LearningActivity
import app.gamification3.PendingEvent2
import app.gamification3.StageUp
import app.gamification3.StreakDay
import app.gamification.StreakMilestones
import app.dispatch13.GamificationRepository
import javax.inject.Inject

class GamificationRewardUseCase @Inject constructor(private val repository: GamificationRepository) {

    suspend fun loadStreakBadges(): List<Int> {
        val config = repository.getConfig()
        return StreakMilestones.from(config.streakMilestones)
    }

    /**
     * Records the activity and builds the celebration events to show for it.
     * Returns the record together with the queued reward events.
     */
    suspend fun buildRewardEvents(activity: LearningActivity): Result<RecordActivityResult> {
        val firstStreakPref = repository.localStore.storage
        // This is read before recordActivity runs, so it holds the streak from before this
        // activity; with no stored state it counts as 0.
        val previousStreak = repository.peekState()?.streak ?: 0

        return repository.recordActivity(activity).map { record ->
            val stageFrom = record.stageFrom
            val stageTo = record.stageTo
            if (record.result == DayStatus.IGNORED) {
                return@map RecordActivityResult(record, emptyList<PendingEvent2>())
            }

            val events = mutableListOf<PendingEvent2>()
            // StreakDay is queued only when the record is not countedToday, so an activity on a
            // day that already counted adds no streak event.
            if (record.result != DayStatus.IGNORED && !record.countedToday) {
                // First-ever needs both a streak of 0 before recording and a celebrated flag that
                // is not true. A missing flag counts as not set, and this code never writes the
                // flag.
                val firstEver = previousStreak == 0 &&
                    (firstStreakPref.getValue("gamification_first_streak_celebrated") as? Boolean) != true
                val stageAdvanced = stageTo != null && stageFrom != stageTo
                events += StreakDay(
                    streak = record.streakAfter,
                    isFirstEver = firstEver,
                    fromStage = if (stageAdvanced) stageFrom else null,
                    toStage = if (stageAdvanced) stageTo else null,
                )
            }

            // A stage change already rides on StreakDay. StageUp is added only when no
            // streak celebration was queued, so one advance is never shown twice.
            val alreadyCelebrated = events.any { it is StreakDay }
            if (
                stageTo != null &&
                stageFrom != stageTo &&
                stageFrom != null &&
                stageTo != null &&
                !alreadyCelebrated
            ) {
                events += StageUp(
                    from = stageFrom,
                    to = stageTo,
                    streak = record.streakAfter,
                )
            }

            // If the record has no balance, the bottle total falls back to the granted count: 3
            // granted with no balance shows 3.
            if (record.bottlesGranted > 0) {
                events += BottlesGranted(
                    count = record.bottlesGranted,
                    bottles = record.balance?.bottles ?: record.bottlesGranted,
                )
            }
            RecordActivityResult(record, events)
        }
    }

    /** Whether the share reward was already given (the flag claimShareReward writes). */
    fun isShareRewardShown(): Boolean =
        (repository.localStore.storage.getValue("gamification_share_reward_shown") as? Boolean) == true

    suspend fun claimShareReward(eligible: Boolean): Result<Int> {
        // An ineligible call succeeds with 0 and touches neither the store nor the repository.
        if (!eligible) return Result.success(0)
        val prefs = repository.localStore.storage
        if ((prefs.getValue("gamification_share_reward_shown") as? Boolean) == true) {
            return Result.success(0)
        }
        val shareActivity = LearningActivity(
            type = GamificationConstants.bccLetter,
            clientRecordId = GamificationConstants.shareRewardId,
            courseKeyId = "gam-share-reward",
            lessonKeyId = "gam-share-reward"
        )
        // The flag is written only when recording succeeds, so a failed record leaves the reward
        // claimable on a later call.
        return repository.recordActivity(shareActivity).map { record ->
            prefs.putValue(true, "gamification_share_reward_shown")
            record.awardedWater
        }
    }
}
