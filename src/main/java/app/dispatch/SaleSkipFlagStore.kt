package app.dispatch

import sale.SaleRepository
import app.enums.compat.SaleRepositoryImpl as DefaultSaleRepository
import saletracking.SaleTracker
import app.promo2.SaleConfigStore as KeyValueStore

/**
 * Type 24 (the "sale_nu_skipped_for_event" flag, isSaleSkippedForEvent) of the R8-merged app.dispatch.TaskDispatcher, moved here: its only caller, sale/SaleNotificationViewModel, is left out for good, and nothing else constructs type 24. The lines are as
 * they stood there.
 */
class SaleSkipFlagStore {
    @JvmField val type: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    constructor(saleRepository: SaleRepository, tracker: SaleTracker) { type = 24; first = saleRepository; second = tracker }

    /**
     * Once the flag is stored it stays true. With markSkipped false this only reads, and setting
     * it triggers a refresh.
     */
    fun isSaleSkippedForEvent(markSkipped: Boolean): Boolean {
        val repository = (first as SaleRepository) as DefaultSaleRepository
        val stored = (repository.localDataSource as KeyValueStore).preferencesHelper.get("sale_nu_skipped_for_event")
        if ((stored as? Boolean) ?: false) return true
        if (!markSkipped) return false
        (repository.localDataSource as KeyValueStore).preferencesHelper.putValue(true, "sale_nu_skipped_for_event")
        repository.refresh()
        return true
    }
}
