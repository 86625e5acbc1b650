/*
 * Holds the Gson-serializable Black Friday event state and converts it to EventState. Every absent
 * field gets a default, so partial or older saved JSON still yields a complete state.
 */
package app.event.blackfriday

import app.blackfriday.BlackFridayStage
import app.blackfriday.EventState
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

data class EventBlackFridayStateModel(
    @SerializedName("stage")
    private val stage: String?,
    @SerializedName("floored_at")
    private val flooredAt: Long?,
    @SerializedName("offer_expires_at")
    private val offerExpiresAt: Long?,
    @SerializedName("popup_auto_shown")
    private val popupAutoShown: Boolean?,
    @SerializedName("notified")
    private val notified: List<String>?,
    @SerializedName("offer_viewed")
    private val offerViewed: Boolean?,
    @SerializedName("popup_reshow_count")
    private val popupReshowCount: Int?,
    @SerializedName("popup_dismissed")
    private val popupDismissed: Boolean?
) {
    fun toState(): EventState {
        // An unknown or missing stage name falls back to NOT_PLAYED instead of failing.
        val resolved = BlackFridayStage.entries.firstOrNull { it.name == stage }
            ?: BlackFridayStage.NOT_PLAYED
        // Without a stored expiry, the offer expires 24 hours after flooring: 24 × 60 × 60 × 1000
        // = 86,400,000 ms added to flooredAt. If both values are null, the expiry stays null.
        val expires = offerExpiresAt
            ?: flooredAt?.let { it + 24L * 60L * 60L * 1000L }
        return EventState(
            stage = resolved,
            flooredAtMillis = flooredAt,
            offerExpiresAtMillis = expires,
            popupAutoShown = popupAutoShown ?: false,
            notified = (notified ?: emptyList()).filterNotNull().toSet(),
            offerViewed = offerViewed ?: false,
            popupReshowCount = popupReshowCount ?: 0,
            popupDismissed = popupDismissed ?: false,
        )
    }

    companion object {
        @JvmField
        val gson = Gson()
    }
}
