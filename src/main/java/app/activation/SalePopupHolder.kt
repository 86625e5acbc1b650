/*
 * Only holds a SaleRepository reference; the class declares no methods of its own.
 */
package app.activation

import sale.SaleRepository

class SalePopupHolder(val saleRepository: SaleRepository)
