package ecosystem.gift

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A gift code paired with the app it belongs to.
 */
@Parcelize
data class EcosystemGiftCode(
    val app: GiftApp,
    val code: String
) : Parcelable
