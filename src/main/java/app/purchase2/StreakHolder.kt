package app.purchase2

import app.billing.SaleInfoRepository
import app.enums.compat.SaleRepositoryImpl
import app.purchase.SubscriptionRepository

class StreakHolder(val repository: SubscriptionRepository) {
    fun getRemainingSeconds(): Int {
        // Throws ClassCastException if the source or sale repository has another type.
        val saleRepo =
            (repository.source as SaleInfoRepository).saleRepository as SaleRepositoryImpl
        val sale = saleRepo.getSaleSettings()
        if (sale != null) {
            val endTime = sale.endTime
            // Seconds left until the end time, never negative.
            if (endTime > 0L && sale.startTime > 0L) {
                // endTime is in seconds, e.g. endTime 1000, now 400 s gives 600.
                return maxOf(0, (endTime - System.currentTimeMillis() / 1000).toInt())
            }
        }
        // Also 0 when there is no sale or either time is unset.
        return 0
    }

    // getStreakCount() (SaleInfoRepository.saleInfo.buildStatus().currentStreak) moved to app.purchase2.SaleStreakCount (nothing calls it).
}
