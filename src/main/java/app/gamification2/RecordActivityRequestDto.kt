package app.gamification2

import com.google.gson.annotations.SerializedName

/** Activity record request body (client_record_id / tz / occurred_at + nested activity). */
data class RecordActivityRequestDto(
    @SerializedName("client_record_id") val clientRecordId: String,
    @SerializedName("tz") val tz: String,
    @SerializedName("occurred_at") val occurredAt: Long,
    @SerializedName("activity") val activity: ActivityDetailDto,
)
