package app.config3

import com.google.gson.annotations.SerializedName
import app.config6.ExamLimitConfig

/**
 * Data model for exam limit configuration
 */
data class ExamLimitConfigModel(
    @SerializedName("new_user")
    private val newUser: Int?,
    @SerializedName("old_user")
    private val oldUser: Int?,
    @SerializedName("release_cutoff")
    private val releaseCutoff: Long?,
    @SerializedName("hide_new_user")
    private val hideNewUser: Boolean?,
    @SerializedName("hide_install_cutoff")
    private val hideInstallCutoff: Long?,
    @SerializedName("hide_languages")
    private val hideLanguages: List<String>?,
    @SerializedName("whitelist_emails")
    private val whitelistEmails: List<String>?
) {
    // Missing or non-positive values fall back to their defaults.
    fun toDomain(): ExamLimitConfig =
        ExamLimitConfig(
            newUser = newUser?.takeIf { it > 0 } ?: 10,
            oldUser = oldUser?.takeIf { it > 0 } ?: 20,
            releaseCutoff = releaseCutoff?.takeIf { it > 0 } ?: Long.MAX_VALUE,
            hideForNewUser = hideNewUser ?: false,
            hideInstallCutoff = hideInstallCutoff?.takeIf { it > 0 } ?: 0L,
            hideLanguages = hideLanguages,
            whitelistEmails = whitelistEmails
        )
}
