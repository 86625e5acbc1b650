package app.sale2

/**
 * Pairs a premium identifier string with an integer percent value.
 */
data class SaleProductConfig(
    val premium: String,
    val percent: Int,
)
