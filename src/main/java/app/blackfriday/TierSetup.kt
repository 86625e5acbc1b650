/*
 * Holds whether a subscription is active and an optional fake product id.
 */
package app.blackfriday

data class TierSetup(
    val subscriptionActive: Boolean,
    val fakeProductId: String?,
)
