/*
 * Holds a version list, a promotion switch with its cooldown in hours, and string-to-string title
 * and message maps.
 */
package app.config6

data class AppUpdateConfig(
    val versions: List<*>?,
    val promoteEnabled: Boolean?,
    val promoteCooldownHours: Long?,
    val title: Map<String, String>?,
    val message: Map<String, String>?,
)
