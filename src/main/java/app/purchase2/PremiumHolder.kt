package app.purchase2

import app.billing.SaleInfoRepository
import app.purchase.SubscriptionRepository

class PremiumHolder(val repository: SubscriptionRepository) {

    fun isPremium(): Boolean {
        val status = (repository.source as SaleInfoRepository).settings().isPremium()
        // A null premium status counts as not premium.
        return status ?: false
    }
}
