/*
 * Computes a value from the fragment when invoked. Kind 0 rebuilds a GiftPayload from the
 * fragment's arguments bundle. Any other kind maps the ordinal of the payload's tier to one of two
 * ActivityActionListener constants.
 */
package app.coroutine2

import ecosystem.gift.EcosystemGiftCode
import ecosystem.gift.GiftApp
import ecosystem.gift.GiftBenefit
import ecosystem.gift.GiftPayload
import ecosystem.gift.GiftTier

class GiftArgsProvider(val fragment: PopupCallbackFactory, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (this.kind) {
            0 -> {
                val args = this.fragment.requireArguments()
                // A missing or unknown tier name falls back to PREMIUM, and benefit names that
                // match no GiftBenefit are dropped rather than failing.
                val giftTier = GiftTier.entries.firstOrNull { it.name == args.getString("tier") } ?: GiftTier.PREMIUM
                val codesBundle = args.getBundle("codes")
                val isLifetime = args.getBoolean("is_lifetime")
                val benefitNames = args.getStringArray("benefits") ?: arrayOf()
                val benefits = benefitNames.mapNotNull { benefitName ->
                    GiftBenefit.entries.firstOrNull { it.name == benefitName }
                }
                // Builds one code for each GiftApp entry, looked up by app.key. A missing codes
                // bundle or key gives "HEYGIFT".
                val codes = GiftApp.entries.map { app ->
                    EcosystemGiftCode(app, codesBundle?.getString(app.key) ?: "HEYGIFT")
                }
                GiftPayload(giftTier, isLifetime, benefits, codes)
            }
            else -> when (this.fragment.payload.tier.ordinal) {
                0 -> ActivityActionListener.PREMIUM
                1 -> ActivityActionListener.PLATINUM
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }
}
