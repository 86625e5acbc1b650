/*
 * Holds a guest id and token read from JSON, both optional.
 */
package app.guest

import com.google.gson.annotations.SerializedName

data class GuestSessionData(
    @SerializedName("guest_id")
    val guestId: String? = null,
    @SerializedName("guest_token")
    val guestToken: String? = null
)
