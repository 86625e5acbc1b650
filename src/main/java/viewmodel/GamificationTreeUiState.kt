package viewmodel

import app.gamification3.CelebrationItem

/**
 * What the gamification tree screen (GamificationTreeActivity) shows, published by
 * app.gamification5.CalendarViewModel.treeState: [Loading] until the first gamification state,
 * [Error] when the first fetch fails with nothing cached, then [Content]. [InsufficientBalance],
 * [Redeemed] and [Recovered] are the outcomes of a water exchange and a streak repair.
 */
sealed interface GamificationTreeUiState

/** No gamification state yet. */
object Loading : GamificationTreeUiState

/** The state could not be fetched and nothing was cached. */
data class Error(val cause: Throwable?) : GamificationTreeUiState

/** The water does not cover the price of the exchange or repair; [shortfall] is what is missing. */
data class InsufficientBalance(val shortfall: Int) : GamificationTreeUiState

/** A water-for-bottles exchange went through. */
object Redeemed : GamificationTreeUiState

/** A broken streak was repaired. */
object Recovered : GamificationTreeUiState

/**
 * The tree and the viewed month. [todayDay] is today's day in the viewed month (daysInMonth + 1
 * for an earlier month, 1 for a later one), [startDow] the weekday column of day 1 (Monday 0),
 * [exerciseDays] / [recoveredDays] the day numbers learned / saved by a repair, [cent] the
 * percent of the month's days learned, [missCount1]..[missCount3] the missed days in each third of
 * the month (1-10, 11-20, 21-end). [motivation] is the line shown beside the streak and [msgId]
 * names which one it is.
 */
data class Content(
    val stage: CelebrationItem,
    val streakDays: Int,
    val msgId: String,
    val motivation: String,
    val daysInMonth: Int,
    val todayDay: Int,
    val startDow: Int,
    val exerciseDays: List<Int>,
    val recoveredDays: List<Int>,
    val cent: Int,
    val missCount1: Int,
    val missCount2: Int,
    val missCount3: Int,
    val water: Int,
    val bottles: Int,
    val bottlePriceWater: Int,
    val canExchange: Boolean,
) : GamificationTreeUiState
