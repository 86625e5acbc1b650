package app.config3

import Qh.b_2
import app.config6.ExamLimitConfig

/**
 * Data model for exam limit configuration
 */
data class ExamLimitConfigModel(
    @b_2("new_user")
    private val newUser: Int?,
    @b_2("old_user")
    private val oldUser: Int?,
    @b_2("release_cutoff")
    private val releaseCutoff: Long?,
    @b_2("hide_new_user")
    private val hideNewUser: Boolean?,
    @b_2("hide_install_cutoff")
    private val hideInstallCutoff: Long?,
    @b_2("hide_languages")
    private val hideLanguages: List<String>?,
    @b_2("whitelist_emails")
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
