/*
 * Holds one immutable snapshot of the calendar screen as a CalendarUiState, filled in by
 * CalendarViewModel.publishState. canGoNext is a string comparison of "yyyy-MM" months,
 * waterShortfall is never negative, and isStale is true until a network refresh succeeds.
 */
package app.gamification5

import app.gamification3.CalendarDay
import app.gamification3.CelebrationItem

data class Content2(
    val streak: Int,
    val stage: CelebrationItem,
    val todayDone: Boolean,
    val viewingMonth: String,
    val canGoNext: Boolean,
    val calendarDays: List<CalendarDay>,
    val monthLearned: Int,
    val monthSaved: Int,
    val water: Int,
    val bottles: Int,
    val bottlePriceWater: Int,
    val canExchange: Boolean,
    val waterShortfall: Int,
    val milestone: MilestoneProgress?,
    val isStale: Boolean
) : CalendarUiState {
    /**
     * Prints the label Content, not Content2, with every field in declaration order.
     */
    override fun toString(): String =
        "Content(streak=$streak, stage=$stage, todayDone=$todayDone, viewingMonth=$viewingMonth, " +
            "canGoNext=$canGoNext, calendarDays=$calendarDays, monthLearned=$monthLearned, " +
            "monthSaved=$monthSaved, water=$water, bottles=$bottles, bottlePriceWater=$bottlePriceWater, " +
            "canExchange=$canExchange, waterShortfall=$waterShortfall, milestone=$milestone, isStale=$isStale)"
}
