package app.practice

import app.blackfriday.PlanTier
import app.command.PlatinumOffer
import app.coroutine6.CopyKey
import app.coroutine6.PriceCopy

/** Maps offers to the copy shown under the pronunciation touchpoint. */
object ResourceMappers {
    /**
     * The premium-only copy, the same rule as the premium-only badge of the offer box: only a
     * PREMIUM offer gets it, and only with price text; blank text counts as none.
     */
    fun createPremiumOnlyOffer(offer: PlatinumOffer): PriceCopy? {
        if (offer.tier != PlanTier.PREMIUM) return null
        val price = offer.priceText?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        return PriceCopy(CopyKey.PREMIUM_ONLY_MORE, price)
    }
}
