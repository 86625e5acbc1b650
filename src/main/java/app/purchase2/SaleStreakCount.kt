package app.purchase2

import app.billing.SaleInfoRepository
import app.purchase.SubscriptionRepository
import app.streak.buildStatus

/**
 * StreakHolder.getStreakCount, moved here because nothing in the tree calls it and SaleInfoRepository
 * has no saleInfo (app.streak.buildStatus is in no file). The lines are as they stood there.
 */
class SaleStreakCount(val repository: SubscriptionRepository) {
    fun getStreakCount(): Int {
        val saleInfo = (repository.source as SaleInfoRepository).saleInfo
        return saleInfo.buildStatus().currentStreak
    }
}
