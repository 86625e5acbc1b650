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
) : Parcelable {
    /** The partner app's key. */
    val appId: String get() = app.key

    /** The code as the sheet shows it. */
    val text: String get() = code
}
