/*
 * One purchased package's raw timestamps, days left, lifetime flag and formatted dates, with every
 * field nullable.
 */
package billing

data class PackageDetail(
    val productId: String?,
    val purchaseDate: Long?,
    val timeExpired: Long?,
    val daysRemaining: Int?,
    val isLifetime: Boolean?,
    val purchaseDateFormatted: String?,
    val timeExpiredFormatted: String?
)
