/*
 * Converts a device-limit response into DeviceLimitInfo, or returns null when any required part is
 * absent.
 */
package app.user.model

import app.auth6.DeviceLimitInfo
import app.auth6.DeviceSession

object DeviceLimitMapper {
    fun toDeviceLimit(response: DeviceLimitResponseModel): DeviceLimitInfo? {
        if (response.code != "DEVICE_LIMIT") return null
        val token = response.managementToken?.takeIf { it.isNotBlank() } ?: return null
        // Devices without an id are dropped and a null name becomes empty; if no devices remain,
        // the result is null.
        val items = response.devices
            ?.mapNotNull { item ->
                val id = item.id ?: return@mapNotNull null
                DeviceSession(id = id, name = item.deviceName.orEmpty())
            }
            .orEmpty()
        if (items.isEmpty()) return null
        return DeviceLimitInfo(token, ArrayList(items))
    }
}
