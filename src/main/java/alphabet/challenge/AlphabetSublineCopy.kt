package alphabet.challenge

import app.coroutine6.CopyKey
import app.coroutine6.PriceCopy
import platinum.challenge.PlatinumSublineType

// Member of PlatinumAlphabetChallengeViewModel, moved here with its body unchanged (only the receiver added to its header;
// round s11 had joined offer.tier/priceText inside it): nothing in the tree calls it, and platinum.challenge.PlatinumSublineType
// (the subline kinds it branches on by ordinal) is in no file.

    fun PlatinumAlphabetChallengeViewModel.sublineCopy(type: PlatinumSublineType): PriceCopy? {
        val offer = lastResult ?: return null
        // Branches on ordinals, so reordering PlatinumSublineType changes which copy is returned.
        // Ordinals other than 1 and 2 give null.
        return when (type.ordinal) {
            1 -> {
                // The subline is trimmed, and a blank one gives null: "  " returns null rather
                // than an empty copy.
                val subline = offer.priceText?.trim()?.toString()?.takeIf { it.isNotEmpty() } ?: return null
                // Plan ordinal 0 uses the free key and 1 the premium key; any other plan gives no
                // copy.
                when (offer.tier.ordinal) {
                    0 -> PriceCopy(CopyKey.PRON_SUBLINE_FREE, subline)
                    1 -> PriceCopy(CopyKey.PRON_SUBLINE_PREMIUM, subline)
                    else -> null
                }
            }

            2 -> com.bumptech.glide.UiHelpers.premiumPriceBadge(offer)
            else -> null
        }
    }
