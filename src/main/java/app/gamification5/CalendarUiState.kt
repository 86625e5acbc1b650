package app.gamification5

/** What the streak calendar screen shows: a placeholder until the first state, then [Content2]. */
sealed interface CalendarUiState

/** Shown before any gamification state has been loaded. */
object CalendarPlaceholder : CalendarUiState {
    override fun toString(): String = "Placeholder"
}

/** No calendar to show: the tree screen shows its empty-state text (CallbackDispatcher kind 18). */
object CalendarEmptyState : CalendarUiState {
    override fun toString(): String = "Empty"
}

/** The next streak milestone: its [day], the days left to reach it and the water it gives. */
data class MilestoneProgress(val day: Int, val daysLeft: Int, val waterReward: Int)
