package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Unlike the response types, language and timezone are required, and finished may be null.
 */
data class BelmeRiaCompleteRequestDto(
    @SerializedName("language") val language: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("finished") val finished: Boolean?,
) {
    /** The completion as BelmeRiaRepository builds it: the user, the device and whether an already completed session is accepted. */
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("device_id")
    var deviceId: String? = null

    @SerializedName("allow_already_completed")
    var allowAlreadyCompleted: Boolean? = null

    constructor(userId: String, deviceId: String, allowAlreadyCompleted: Boolean) : this(
        language = "",
        timezone = "",
        finished = true,
    ) {
        this.userId = userId
        this.deviceId = deviceId
        this.allowAlreadyCompleted = allowAlreadyCompleted
    }
}
