package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Only mode may be null; language, timezone and clientRecordId are required.
 */
data class BelmeRiaReplayRequestDto(
    @SerializedName("language")
    val language: String,
    @SerializedName("timezone")
    val timezone: String,
    @SerializedName("client_record_id")
    val clientRecordId: String,
    @SerializedName("mode")
    val mode: String?,
)
