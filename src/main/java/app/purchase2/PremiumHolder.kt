/*
 * Reports premium status from the subscription repository, treating a missing state as not
 * premium, and can be called directly.
 */
package app.purchase2

import app.purchase.SubscriptionRepository

class PremiumHolder(val repository: SubscriptionRepository) {

    fun isPremium(): Boolean {
        val status = repository.getSubscriptionState()?.isPremium
        return status ?: false
    }

    operator fun invoke(): Boolean = isPremium()
}
