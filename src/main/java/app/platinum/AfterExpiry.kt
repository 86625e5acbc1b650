/*
 * The popup state after expiry, carrying both offers. provideState returns the push it came from,
 * or null when it did not come from a push.
 */
package app.platinum

import app.command.PlatinumOffer
import app.quasalia.ExpiryPushType
import app.quasalia.QuasaLiaReturnOffer

data class AfterExpiry(
    val platinumOffer: PlatinumOffer,
    val premiumOffer: QuasaLiaReturnOffer,
    val fromPush: ExpiryPushType?,
) : ExpiryProvider {

    override fun provideState(): ExpiryPushType? = fromPush

    /**
     * The custom text starts with "After" instead of the class name.
     */
    override fun toString(): String =
        "After(platinumOffer=$platinumOffer, premiumOffer=$premiumOffer, fromPush=$fromPush)"
}
