/*
 * Guest session reply: top-level id and token, plus nested data holding the same fields.
 */
package app.guest

import com.google.gson.annotations.SerializedName

data class GuestSessionResponse(
    @SerializedName("guest_id")
    val guestId: String? = null,
    @SerializedName("guest_token")
    val guestToken: String? = null,
    @SerializedName("data")
    val data: GuestSessionData? = null
)
