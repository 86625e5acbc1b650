/*
 * Fills GoalViewModel.goals with the goal options and the position of the current goal, then
 * clears its loading flag. flushPendingOrReport flushes pending data and signals a failure on
 * errorEvent.
 */
package app.gamification5

import com.belmevex.heyjapan.model.Event

class GoalSelectionTask(
    private val viewModel: GoalViewModel
) {
    suspend fun loadGoals() {
        val goals = viewModel.goalsUseCase.loadStreakBadges()
        val selected = viewModel.streakUseCase.getStreakGoal().days
        // Options [3, 7, 14] with a goal of 10 match nothing, so the index is 0.
        viewModel.goals.value = GamificationGoalUiState(
            options = goals,
            selectedIndex = goals.indexOfFirst { it == selected }.takeIf { it >= 0 } ?: 0
        )
        viewModel.loading = false
    }

    suspend fun flushPendingOrReport() {
        viewModel.goalUseCase.flushPending()
            .onFailure { viewModel.errorEvent.value = Event(Unit) }
    }
}
