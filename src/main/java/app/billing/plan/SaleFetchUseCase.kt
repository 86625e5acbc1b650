package app.billing.plan

import app.blackfriday.BlackFridayResolver
import app.blackfriday.BlackFridayEntryInputs
import app.blackfriday.IconState
import sale.SaleRepository
import app.enums.compat.SaleRepositoryImpl
import app.sync.BlackFridaySync
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Resolves the current sale entry on the IO dispatcher and stores the inputs
 * it was resolved from in the repository.
 */
class SaleFetchUseCase(
    val repository: BlackFridaySync,
    val saleRepository: SaleRepository,
    variant: Int
) {
    /**
     * Blocking repository and network work runs here, so callers may invoke this from the main
     * thread.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    suspend operator fun invoke(now: Long): IconState =
        withContext(ioDispatcher) {
            val state = repository.readPromoWindow()
            // Throws ClassCastException unless saleRepository is a SaleRepositoryImpl.
            val kind = (saleRepository as SaleRepositoryImpl).getUserPlan()
            // Inputs are cached before events are fetched, so SaleActiveChecker can resolve them
            // even if the fetch fails.
            repository.inputs = BlackFridayEntryInputs(state, kind)
            val events = repository.loadBlackFridayState()
            BlackFridayResolver.entryFor(state, kind, events, now)
        }
}
