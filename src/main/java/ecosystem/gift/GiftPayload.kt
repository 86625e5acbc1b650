package ecosystem.gift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the ecosystem gift sheet shows: the plan, whether it is lifetime, the benefits and one code
 * per partner app.
 */
@Parcelize
data class GiftPayload(
    val tier: GiftTier,
    val isLifetime: Boolean,
    val benefits: List<GiftBenefit>,
    val codes: List<EcosystemGiftCode>,
) : Parcelable {
    /** The partner-app codes as the sheet's buttons lists them. */
    val buttons: List<EcosystemGiftCode> get() = codes

    /** True once the user holds partner-app codes from the gift. */
    val isParticipated: Boolean get() = codes.isNotEmpty()
}
