package app.gamification2

import com.google.gson.annotations.SerializedName

/** Streak repair request body (client_record_id / use_free). */
data class StreakRepairRequestDto(
    @SerializedName("client_record_id") val clientRecordId: String,
    @SerializedName("use_free") val useFree: Boolean
)
