/*
 * Holds first-time and sale-activated flags plus an optional expiry time in milliseconds.
 */
package app.blackfriday

internal data class BlackFridayFloorResult(
    val firstTime: Boolean,
    val saleActivated: Boolean,
    val expiresAtMillis: Long?,
)
