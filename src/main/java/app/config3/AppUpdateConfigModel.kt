package app.config3

import Qh.b_2
import app.config6.AppUpdateConfig

/**
 * Data model for App Update configuration
 */
data class AppUpdateConfigModel(
    @b_2("force_versions")
    private val versions: List<String>?,
    @b_2("promote_update_Enabled")
    private val promoteEnabled: Boolean?,
    @b_2("promote_CooldownHours")
    private val promoteCooldownHours: Long?,
    @b_2("update_title")
    private val title: Map<String, String>?,
    @b_2("update_message")
    private val message: Map<String, String>?
) {
    /**
     * Values are copied without defaults; the JSON keys keep their mixed casing, e.g.
     * "promote_update_Enabled", and the cooldown counts hours.
     */
    fun toDomain() =
        AppUpdateConfig(
            versions = versions,
            promoteEnabled = promoteEnabled,
            promoteCooldownHours = promoteCooldownHours,
            title = title,
            message = message
        )
}
