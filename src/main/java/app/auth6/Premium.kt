/*
 * Groups a product id with purchase and expiry times, each of them nullable.
 */
package app.auth6

data class Premium(
    val productId: String?,
    val purchaseDate: Long?,
    val timeExpired: Long?
)
