package app.billing.plan

import app.blackfriday.BlackFridayResolver
import app.blackfriday.BlackFridayEntryInputs
import app.blackfriday.FloorRecord
import app.blackfriday.IconState
import sale.SaleRepository
import app.enums.compat.SaleRepositoryImpl
import app.sync.BlackFridaySync
import vocab.notebook.VocabQuizActionHandler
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

    /**
     * Floors the Black Friday event at [flooredAt] (a not-played event becomes floored and its
     * offer runs for a day; an event past that stage is left as it is) and returns whether this
     * call floored it, with the stored offer expiry.
     */
    suspend fun recordFloor(flooredAt: Long): FloorRecord =
        withContext(ioDispatcher) {
            val floored = repository.tryUpdate(VocabQuizActionHandler(flooredAt, 1))
            FloorRecord(floored, repository.loadBlackFridayState().offerExpiresAtMillis)
        }
}
