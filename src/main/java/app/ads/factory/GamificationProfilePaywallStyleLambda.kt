package app.ads.factory

import app.gamification.GamificationFragment
import app.profile.ProfileIconState
import app.sale2.SaleNotifyContent
import app.tier.PaywallTier
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton

/**
 * Kind 2 of the merged app.ads.factory.MultiLambda (function object chosen by caseId), moved here
 * beside it because nothing in the tree creates it (see the comment at the old place). An earlier
 * round had dropped these lines; they are as they stood in the first commit.
 */
class GamificationProfilePaywallStyleLambda(val caseId: Int, val first: Any?, val second: Any?) : (Any?) -> Any? {

    override fun invoke(p0: Any?): Any? {
        return when (caseId) {
            2 -> {
                val fragment = first as GamificationFragment
                val iconState = second as ProfileIconState
                val content = p0 as SaleNotifyContent
                val binding = fragment.binding!!
                val profileButton = binding.profileButton as ImageButton
                val tier = fragment.getUserTierUseCase.invoke()
                val platinumSupported = fragment.isPlatinumPaywallSupportedUseCase.invoke()
                // Ordinal 0 maps to premium styling, 1 to platinum only when supported, and 2 to
                // no paywall style. An unexpected ordinal throws.
                val style = when (tier.ordinal) {
                    0 -> PaywallTier.PREMIUM
                    1 -> if (platinumSupported) PaywallTier.PLATINUM else null
                    2 -> null
                    else -> throw NoWhenBranchMatchedException()
                }
                com.bumptech.glide.BindingHelpers.s(profileButton, iconState, style, content)
                Unit
            }
            else -> throw IllegalArgumentException("kind " + caseId)
        }
    }
}
