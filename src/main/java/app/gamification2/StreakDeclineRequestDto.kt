package app.gamification2

import com.google.gson.annotations.SerializedName

/** Streak decline request body (client_record_id). */
data class StreakDeclineRequestDto(
    @SerializedName("client_record_id") val clientRecordId: String
)
