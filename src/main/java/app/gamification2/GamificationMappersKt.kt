/*
 * Converts the nullable server DTOs for activity awards, calendars, balances, config and state
 * into non-null domain models. Missing numbers become 0 and missing flags become false, while
 * missing config values fall back to GamificationConfig.DEFAULT. Entries that lack a required key
 * (date, day, min, type) are dropped rather than defaulted. Stage ids from every DTO go through
 * stageFromKey, and toDayStats reuses toMilestone for the balance.
 */
package app.gamification2

import app.gamification3.EventType as ActionSheetFragment
import app.gamification3.ActivityAward
import app.gamification3.BottleGrant
import app.gamification3.DayStatus
import app.gamification3.DayStatus2
import app.gamification3.ExchangeRecordResponse
import app.gamification3.GamificationConfig
import app.gamification3.GamificationState
import app.gamification3.MonthStats
import app.gamification3.NextMilestone
import app.gamification3.PendingEvent
import app.gamification3.StageThreshold
import app.gamification3.StreakRepair
import app.gamification3.StreakReward
import app.gamification3.buildMonthDays
import app.gamification3.ActivityType
import app.gamification3.CelebrationItem

/**
 * Accepts four digits, a hyphen and two digits; it does not check that the month part lies between
 * 01 and 12.
 */
private val MONTH_PATTERN = Regex("^\\d{4}-\\d{2}$")

/** The stage a server stage id names ("ST-00" .. "ST-05"); null for an unknown or missing id. */
private fun stageFromKey(key: String?): CelebrationItem? =
    CelebrationItem.entries.firstOrNull { key == "ST-" + it.name.substring(2) }

/**
 * Any result other than "merged" or "ignored", null included, counts as ACCEPTED; stage fields
 * stay null when no stage change is sent or the id is unknown.
 */
fun ActivityAwardDto.toDayStats(): ActivityAward {
    val resultStatus = when (result) {
        "merged"  -> DayStatus.MERGED
        "ignored" -> DayStatus.IGNORED
        else      -> DayStatus.ACCEPTED
    }
    return ActivityAward(
        result                = resultStatus,
        awardedWater          = awarded?.water ?: 0,
        awardedExp            = awarded?.exp ?: 0,
        streakBefore          = streak?.before ?: 0,
        streakAfter           = streak?.after ?: 0,
        countedToday          = streak?.countedToday ?: false,
        stageFrom             = stageChanged?.from?.let { stageFromKey(it) },
        stageTo               = stageChanged?.to?.let { stageFromKey(it) },
        bottlesGranted        = bottlesGranted ?: 0,
        balance               = balance?.toMilestone()
    )
}

fun CalendarDto.toMonthStats(month: String): MonthStats {
    // The server's month wins only when well formed; otherwise the requested month decides which
    // days buildMonthDays lays out.
    val responseMonth = this.month?.takeIf { MONTH_PATTERN.matches(it) } ?: month
    return MonthStats(learned = learnedCount ?: 0, saved = savedCount ?: 0, month = responseMonth, days = buildMonthDays(responseMonth, days.orEmpty()
        .mapNotNull { day ->
            val date = day.date ?: return@mapNotNull null
            // A null or unrecognised status shows as NONE, while a day with no date is skipped
            // entirely.
            val status = when (day.status) {
                "missed"  -> DayStatus2.MISSED
                "learned" -> DayStatus2.LEARNED
                "saved"   -> DayStatus2.SAVED
                "today"   -> DayStatus2.TODAY
                else      -> DayStatus2.NONE
            }
            // toMap keeps the last status when the same date appears twice.
            date to status
        }
        .toMap()))
}
internal fun BalanceDto.toMilestone(): ExchangeRecordResponse = ExchangeRecordResponse(
    water = water ?: 0,
    bottles = bottles ?: 0
)
/**
 * Each value falls back to DEFAULT on its own, and a list that parses to empty (all entries
 * invalid) takes the default list rather than staying empty.
 */
internal fun GamificationConfigDto.toConfig(): GamificationConfig {
    val default = GamificationConfig.DEFAULT
    // The same water map feeds two fields: keys ActivityType.fromCode does not recognise are
    // dropped from waterPerActivity, and "perfect_lesson" is read separately.
    val waterConfig = water.orEmpty()
    return GamificationConfig(version = version ?: default.version,
        waterPerActivity = waterConfig
            .mapNotNull { (key, value) -> ActivityType.fromCode(key)?.let { it to value } }
            .toMap()
            .takeIf { it.isNotEmpty() }
            ?: default.waterPerActivity,
        perfectLessonWater = waterConfig["perfect_lesson"] ?: default.perfectLessonWater,
        expPerCorrect = exp?.perCorrect ?: default.expPerCorrect,
        expListeningBonus = exp?.listeningBonus ?: default.expListeningBonus,
        expSpeakingBonus = exp?.speakingBonus ?: default.expSpeakingBonus,
        expBonusThresholdPct = exp?.bonusThresholdPct ?: default.expBonusThresholdPct,
        expAiSituation = exp?.aiSituation ?: default.expAiSituation,
        treeStages = treeStages.orEmpty().mapNotNull { stage ->
            stage.min?.let { min -> stageFromKey(stage.id)?.let { StageThreshold(min, it) } }
        }
            .sortedBy { it.min }
            .takeIf { it.isNotEmpty() }
            ?: default.treeStages,
        streakMilestones = streakMilestones.orEmpty().mapNotNull { milestone ->
            milestone.day?.let { StreakReward(it, milestone.water ?: 0) }
        }
            .sortedBy { it.day }
            .takeIf { it.isNotEmpty() }
            ?: default.streakMilestones,
        bottleGrants = bottleGrants.orEmpty().mapNotNull { grant ->
            grant.day?.let { BottleGrant(it, grant.bottles ?: 0) }
        }
            .sortedBy { it.day }
            .takeIf { it.isNotEmpty() }
            ?: default.bottleGrants,
        bottlePriceWater = bottlePriceWater ?: default.bottlePriceWater)
}
/**
 * An unknown or missing stage becomes ST00 here instead of null; serverDay and dayRolloverAt pass
 * through unchanged and may be null.
 */
internal fun GamificationStateDto.toState(): GamificationState = GamificationState(
    streak = streak ?: 0,
    bestStreak = bestStreak ?: 0,
    stage = stageFromKey(stage) ?: CelebrationItem.ST00,
    todayDone = todayDone ?: false,
    water = water ?: 0,
    bottles = bottles ?: 0,
    nextMilestone = nextMilestone?.let {
        NextMilestone(
            day = it.day ?: 0,
            daysLeft = it.daysLeft ?: 0,
            waterReward = it.waterReward ?: 0
        )
    },
    monthLearned = monthLearned ?: 0,
    monthSaved = monthSaved ?: 0,
    introSeen = introSeen ?: false,
    serverDay = serverDay,
    dayRolloverAt = dayRolloverAt,
    pendingEvents = pendingEvents.orEmpty().mapNotNull { event ->
        val type = ActionSheetFragment.entries.firstOrNull { it.key == event.type } ?: return@mapNotNull null
        // A pending event needs a type matching an ActionSheetFragment key and a non-blank date;
        // missing counts default to 0.
        val date = event.date?.takeIf { !it.isBlank() } ?: return@mapNotNull null
        PendingEvent(type, date, event.bottlesUsed ?: 0, event.streakLost ?: 0)
    },
    streakRepair = streakRepair?.takeIf { it.available == true }?.let { repair ->
        repair.streakDays?.takeIf { it > 0 }?.let {
            StreakRepair(
                days = it,
                free = repair.free ?: false,
                priceWater = repair.priceWater ?: 0
            )
        }
    }
)
