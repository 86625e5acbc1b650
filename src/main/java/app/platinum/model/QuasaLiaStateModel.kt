/*
 * Gson-mapped expiry state that toState converts into QuasaLiaState, dropping missing or
 * unrecognised values rather than failing.
 */
package app.platinum.model

import app.quasalia.QuasaLiaAnchor
import app.quasalia.QuasaLiaAnchorSource
import app.quasalia.ExpiryPushType
import app.quasalia.QuasaLiaState
import com.google.gson.annotations.SerializedName

/** JSON shape of [QuasaLiaState] nested inside [PlatinumTouchpointAccountStateModel]. */
data class QuasaLiaStateModel(
    @SerializedName("expiry_at") val expiryAt: Long? = null,
    @SerializedName("term_months") val termMonths: Int? = null,
    @SerializedName("anchor_source") val anchorSource: String? = null,
    @SerializedName("fired") val fired: List<String>? = null,
    @SerializedName("before_shown_day") val beforeShownDay: Int? = null,
    @SerializedName("after_shown_day") val afterShownDay: Int? = null,
    @SerializedName("opened_from_push") val openedFromPush: Map<String, Int>? = null,
    @SerializedName("last_upsell_price") val lastUpsellPrice: String? = null,
) {
    fun toState(): QuasaLiaState {
        // An anchor exists only when expiryAt is above 0 and termMonths is present; expiryAt 0 or
        // a null term leaves the anchor null.
        val anchor = expiryAt
            ?.takeIf { it > 0L }
            ?.let { at ->
                val term = termMonths ?: return@let null
                // An unknown or missing anchorSource name falls back to SERVER.
                QuasaLiaAnchor(
                    at,
                    term,
                    QuasaLiaAnchorSource.entries.firstOrNull { it.name == anchorSource }
                        ?: QuasaLiaAnchorSource.SERVER,
                )
            }
        // Fired names for which findByName returns null, and openedFromPush keys matching no
        // ExpiryPushType entry, are skipped. firedPushes keeps the JSON order without duplicates,
        // and a blank upsell price becomes null.
        return QuasaLiaState(
            anchor = anchor,
            firedPushes = (fired ?: emptyList())
                .mapNotNullTo(LinkedHashSet()) { ExpiryPushType.findByName(it) },
            beforeShownDay = beforeShownDay,
            afterShownDay = afterShownDay,
            openedFromPushDay = (openedFromPush ?: emptyMap())
                .mapNotNull { (k, v) ->
                    ExpiryPushType.entries.firstOrNull { it.name == k }?.let { it to v }
                }
                .toMap(),
            lastUpsellPriceText = lastUpsellPrice?.takeIf { it.isNotBlank() },
        )
    }
}
