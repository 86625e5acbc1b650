/*
 * Turns a store subscription record into a PurchasedInfo. It builds one PackageDetail, using the
 * key as a fallback product id, and files it under premium or platinum according to the key.
 */
package billing

import java.util.Locale
import java.util.TimeZone

data class StoreSubscriptionInfo(val productId: String?, val purchaseDate: Long?, val timeExpired: Long?) {
    fun toPurchasedInfo(key: String): PurchasedInfo {
        val isPlatinum = ProductIds.isPlatinumProduct(key)
        // Lifetime is decided from the key alone: any key containing "forever", in any letter
        // case.
        val isLifetime = key.lowercase(Locale.ROOT).contains("forever", false)
        // Both dates are written in UTC, with no zone suffix.
        val dfUtc = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
        // Less than a full day left still counts as one day; already expired counts as zero
        val days = timeExpired?.let { ts ->
            val d = ((ts - System.currentTimeMillis()) / (24L * 60L * 60L * 1000L)).toInt()
            // For example, 5 hours left gives d = 0 with ts in the future, so 1; 30 hours left
            // gives 1; 5 hours past gives d = 0 with ts past, so 0.
            if (d <= 0 && ts > System.currentTimeMillis()) 1 else (if (d >= 0) d else 0)
        }
        val detail = PackageDetail(
            productId = productId ?: key,
            purchaseDate = purchaseDate,
            timeExpired = timeExpired,
            daysRemaining = if (isLifetime) null else days,
            isLifetime = isLifetime,
            purchaseDateFormatted = purchaseDate?.let { dfUtc.format(java.util.Date(it)) },
            timeExpiredFormatted = timeExpired?.let { if (isLifetime) null else dfUtc.format(java.util.Date(it)) }
        )
        // isPremium is always true here, and the detail fills exactly one of the two slots.
        return PurchasedInfo(true, isPlatinum, if (!isPlatinum) detail else null, if (isPlatinum) detail else null)
    }
}
