/*
 * Premium flag with an optional PremiumInfo and optional SubscriptionDetails.
 */
package billing

data class SubscriptionDetail(val isPremium: Boolean, val premium: PremiumInfo?, val subscriptionDetails: SubscriptionDetails?)
