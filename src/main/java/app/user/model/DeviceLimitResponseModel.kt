/*
 * Gson shape of a device-limit response; every field is nullable, so missing JSON keys arrive as
 * null and DeviceLimitMapper decides what is usable.
 */
package app.user.model

import com.google.gson.annotations.SerializedName

data class DeviceLimitResponseModel(
    @SerializedName("code") val code: String?,
    @SerializedName("device_management_token") val managementToken: String?,
    @SerializedName("devices") val devices: List<DeviceItemModel>?
) {
    data class DeviceItemModel(
        @SerializedName("id") val id: Long?,
        @SerializedName("device_name") val deviceName: String?
    )
}
