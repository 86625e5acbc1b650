package app.survey2

import app.premium.PurchaseViewModel
import app.premium.store.PremiumStore
import kotlinx.coroutines.CoroutineScope

/**
 * Kind 3 of the R8-merged MultiStepSuspendLambda, moved here because nothing in the tree creates it:
 * the purchase screen collecting PremiumStore.state into PurchaseViewModel.onPremiumState (app.premium.store.PremiumStore is in no file). The lines are as they stood there.
 */
class PremiumStateCollectTask(
    val target: Any?,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        when (3) {
            3 -> {
                // collect suspends until the flow completes or the caller is cancelled. Only then
                // is Unit returned.
                PremiumStore.state.collect { state ->
                    (target as PurchaseViewModel).onPremiumState(state)
                }
                return Unit
            }
        }
        return Unit
    }
}
