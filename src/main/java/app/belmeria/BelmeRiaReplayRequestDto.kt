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
) {
    /** The replay request as BelmeRiaRepository builds it: the user, the device, the app day it is replayed on and the mode. */
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    companion object {
        operator fun invoke(userId: String, deviceId: String, appDay: String, studyMode: String?): BelmeRiaReplayRequestDto =
            BelmeRiaReplayRequestDto(language = "", timezone = "", clientRecordId = appDay, mode = studyMode).also {
                it.userId = userId
                it.deviceId = deviceId
            }
    }
}
