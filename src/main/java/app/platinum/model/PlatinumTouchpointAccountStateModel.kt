/*
 * Gson-mapped account touchpoint state that toState turns into a PlatinumTouchpointAccountState,
 * converting the nested expiry model along the way.
 */
package app.platinum.model

import app.command.PlatinumTouchpointAccountState
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Account-scoped touchpoint state. A blank or missing [ownerUserId] maps to no state.
 */
data class PlatinumTouchpointAccountStateModel(
    @SerializedName("owner_user_id") val ownerUserId: String? = null,
    @SerializedName("expiry") val expiry: QuasaLiaStateModel? = null,
    @SerializedName("p8_spoken_total") val p8SpokenTotal: Int? = null,
) {
    companion object {
        val GSON = Gson()
    }

    fun toState(): PlatinumTouchpointAccountState? {
        // A null, empty or whitespace-only owner id returns null, so no state exists without an
        // owner.
        val owner = ownerUserId?.takeUnless { it.isBlank() } ?: return null
        // A missing or negative spoken total becomes 0, e.g. -3 gives 0.
        return PlatinumTouchpointAccountState(
            ownerKey = owner,
            expiry = expiry?.toState(),
            spokenTotal = (p8SpokenTotal ?: 0).coerceAtLeast(0),
        )
    }
}
