package app.ads4

import app.sync.BlackFridaySync
import app.blackfriday.MarkedDiscount
import billing.NoDiscount
import app.blackfriday.PlanType
import app.sale2.SaleCategory
import app.callbacks3.ActionCallback
import sale.SaleRepository
import vocab.notebook.VocabQuizActionHandler

/**
 * Body of the R8-merged suspend lambda app.ads4.DalbeNexSuspendLambda (variant 6: the Black Friday plan discount (MarkedDiscount / NoDiscount) after syncing the promo window), moved here because
 * nothing in the tree creates this variant. The lines are as they stood there; [receiver], [argument]
 * and [timeMillis] are its inputs, as in DalbeNexSuspendLambda.
 */
class BlackFridayDiscountTask(
    private val caseIndex: Int,
    private var receiver: Any?,
    private var argument: Any?,
    private var timeMillis: Long = 0L,
) {

    suspend fun invokeSuspend(): Any? {
        return when (caseIndex) {
            6 -> {
                val callback = receiver as ActionCallback
                val repository = callback.repository as SaleRepository
                val sync = callback.blackFridaySync as BlackFridaySync
                val nowMillis = System.currentTimeMillis()
                val window = sync.readPromoWindow()
                // A missing promo window, a time outside it or a failed tryUpdate each yield
                // NoDiscount before any sync happens.
                if (window == null) return NoDiscount

                // Time is in whole seconds rounded down, so 1,700,000,999 ms gives 1,700,000 s.
                // Both window bounds are inclusive.
                val nowSeconds = Math.floorDiv(nowMillis, 1000L)
                if (window.startAtSeconds > nowSeconds || nowSeconds > window.entryUntilSeconds) {
                    return NoDiscount
                }
                if (!sync.tryUpdate(VocabQuizActionHandler(nowMillis, 2))) return NoDiscount

                val eventState = sync.syncOnce()
                val floor = eventState.flooredAtMillis

                // The stored event is cleared when it is still active and matches the synced state.
                val sale = repository.getSaleByCategory(SaleCategory.EVENT)
                var floored = false
                if (floor != null && sale.isActive) {
                    floored = sale.timeRemainingSeconds == floor
                }
                if (floored) repository.clearEvent()

                val plan = argument as String
                // An unknown plan key falls back to the FREE discount and reports found as false.
                val type = PlanType.values().firstOrNull { it.key == plan }
                val discount = (type ?: PlanType.FREE).discount
                MarkedDiscount(
                    discountPercent = discount,
                    found = type != null,
                    flooredAtZero = floored,
                )
            }

            else -> throw IllegalArgumentException("variant " + caseIndex)
        }
    }
}
