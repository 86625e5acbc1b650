package app.activation

import sales.SaleRepository

/**
 * Declares only a repository property and has no behaviour of its own.
 */
class SaleCountdownHolder(val saleRepository: SaleRepository)
