/*
 * Picks one random sale content entry for a key, or null when there is none.
 */
package app.activation

import app.enums.compat.SaleRepositoryImpl
import app.sale2.SaleNotifyContent
import sale.SaleRepository
import javax.inject.Inject

class SaleFinder @Inject constructor(
    val saleRepository: SaleRepository
) {
    fun findSale(key: String): SaleNotifyContent? {
        // The injected repository must be a SaleRepositoryImpl, or the cast throws
        // ClassCastException.
        val impl = saleRepository as SaleRepositoryImpl
        val names = impl.getSaleNames(key)
        // A null or empty result gives null, so callers never get an exception from random().
        return if (names.isNullOrEmpty()) null else names.random()
    }
}
