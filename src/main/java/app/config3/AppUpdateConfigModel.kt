package app.config3

import com.google.gson.annotations.SerializedName
import app.config6.AppUpdateConfig

/**
 * Data model for App Update configuration
 */
data class AppUpdateConfigModel(
    @SerializedName("force_versions")
    private val versions: List<String>?,
    @SerializedName("promote_update_Enabled")
    private val promoteEnabled: Boolean?,
    @SerializedName("promote_CooldownHours")
    private val promoteCooldownHours: Long?,
    @SerializedName("update_title")
    private val title: Map<String, String>?,
    @SerializedName("update_message")
    private val message: Map<String, String>?
) {
    /**
     * Key names must match exactly, including the capitals in promote_update_Enabled; a mismatch
     * leaves the field null.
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
