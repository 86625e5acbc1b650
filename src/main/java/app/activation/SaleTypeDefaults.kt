/*
 * Holds a repository and a shared list of the four sale categories that SaleListLoader turns into
 * repository keys.
 */
package app.activation

import app.sale2.SaleCategory
import sale.SaleRepository

class SaleTypeDefaults(val saleRepository: SaleRepository) {

    companion object {
        val types: List<SaleCategory> = listOf(
            SaleCategory.AUTO,
            SaleCategory.EVENT,
            SaleCategory.NEW_USER,
            SaleCategory.BACK_OFFER
        )
    }
}
