/*
 * Carries one device session's Long id and its name as a data class.
 */
package app.auth6

data class DeviceSession(
    val id: Long,
    val name: String
)
