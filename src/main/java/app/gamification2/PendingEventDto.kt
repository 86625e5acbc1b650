/*
 * Gson model of one event; each field defaults to null, so missing JSON keys read as null.
 */
package app.gamification2

import com.google.gson.annotations.SerializedName

data class PendingEventDto(
    @SerializedName("type") val type: String? = null,
    @SerializedName("date") val date: String? = null, // yyyy-MM-dd
    @SerializedName("bottles_used") val bottlesUsed: Int? = null,
    @SerializedName("streak_lost") val streakLost: Int? = null,
)
