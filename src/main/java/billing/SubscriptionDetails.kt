/*
 * Nullable facts about one subscription: days left, lifetime, trial, type, duration, platform,
 * discount and formatted dates.
 */
package billing

data class SubscriptionDetails(val daysRemaining: Int?, val isLifetime: Boolean?, val isTrial: Boolean?, val subscriptionType: String?, val packageDuration: Int?, val platform: String?, val discountPercentage: Int?, val purchaseDateFormatted: String?, val timeExpiredFormatted: String?)
