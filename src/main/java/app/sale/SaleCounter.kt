/*
 * Keeps one process-wide SaleCounter so static code can read the lifetime sale percentage without
 * injection; init must run before getSaleCount can return anything but 0.
 */
package app.sale

import app.enums.compat.SaleRepositoryImpl
import sale.SaleRepository
import app.tracking.Holder
import javax.inject.Inject

class SaleCounter @Inject constructor(saleRepository: SaleRepository, settings: Holder) {

    val saleRepository: SaleRepository = saleRepository
    val settings: Holder = settings

    companion object {
        @Volatile
        var instance: SaleCounter? = null

        /** Makes [counter] the instance that [getSaleCount] reads. */
        fun init(counter: SaleCounter) {
            instance = counter
        }

        @JvmStatic
        fun getSaleCount(): Int {
            // Yields 0 when no instance is set or the status is null; a repository of another
            // class makes the cast throw.
            return (instance?.saleRepository as SaleRepositoryImpl?)?.getSaleStatus()?.lifetimePercent ?: 0
        }
    }
}
