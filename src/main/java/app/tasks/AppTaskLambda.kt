package app.tasks

import app.gamification5.AnalyticsViewModel
import app.gamification5.FailedResult
import app.gamification5.Offer
import app.gamification5.SuccessResult
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine bodies launched from view models. Each constructor stands for one task, and kind picks
 * its branch in invoke.
 */
class AppTaskLambda private constructor(
    private val owner: Any?,
    private val arg: Any?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    /** Repairs the streak with [offer] and posts the outcome to the view model's selection. */
    constructor(viewModel: AnalyticsViewModel, offer: Offer) : this(viewModel, offer, REPAIR_STREAK)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            REPAIR_STREAK -> {
                val viewModel = owner as AnalyticsViewModel
                val offer = arg as Offer
                // A free offer asks the server to use the free repair instead of water.
                val outcome = viewModel.goalUseCase.refreshState(offer.free)
                viewModel.selection.value = outcome.fold(
                    onSuccess = { state -> SuccessResult(state.streak, state.stage, state.water) },
                    onFailure = { FailedResult(offer) },
                )
            }
        }
    }

    private companion object {
        const val REPAIR_STREAK = -1
    }
}
