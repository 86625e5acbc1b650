/*
 * The popup state before expiry, with the days left and an offer. provideState returns the push it
 * came from, or null when there was none.
 */
package app.platinum

import app.command.PlatinumOffer
import app.quasalia.ExpiryPushType

data class BeforeExpiry(
    val daysLeft: Int,
    val offer: PlatinumOffer,
    val fromPush: ExpiryPushType?,
) : ExpiryProvider {

    override fun provideState(): ExpiryPushType? = fromPush

    override fun toString(): String =
        "Before(daysLeft=$daysLeft, offer=$offer, fromPush=$fromPush)"
}
