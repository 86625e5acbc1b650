package app.sale2

/**
 * Groups an active flag, a tracking list and integer timing values.
 */
data class SaleNewUserCondition(
    val active: Boolean,
    val timeUsed: Int,
    val tracking: List<Int>,
    val targetSale: Int,
    val saleExpireIn: Int,
    val timeDeactiveAutoSale: Int,
    val timePushNoti50End: Int,
)
