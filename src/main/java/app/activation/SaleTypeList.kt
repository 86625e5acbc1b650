/*
 * Holds a repository and a shared list of the four categories: AUTO, EVENT, NEW_USER and
 * BACK_OFFER.
 */
package app.activation

import app.sale2.SaleCategory
import sale.SaleRepository

class SaleTypeList(val saleRepository: SaleRepository) {

    companion object {
        val types: List<SaleCategory> = listOf(
            SaleCategory.AUTO,
            SaleCategory.EVENT,
            SaleCategory.NEW_USER,
            SaleCategory.BACK_OFFER
        )
    }
}
