package discount

import app.sale.SaleCounter

/** The discount, in percent, that the current sale gives on the lifetime plan. */
object SaleDiscount {
    @JvmStatic
    fun getPercent(): Int = SaleCounter.getSaleCount()
}
