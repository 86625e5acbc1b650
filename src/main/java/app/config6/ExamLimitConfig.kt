/*
 * Holds exam counts for new and old users, release and install cutoffs, and hide rules, and checks
 * an email against a whitelist.
 */
package app.config6

data class ExamLimitConfig(
    val newUser: Int,
    val oldUser: Int,
    val releaseCutoff: Long,
    val hideForNewUser: Boolean,
    val hideInstallCutoff: Long,
    val hideLanguages: List<String>?,
    val whitelistEmails: List<String>?,
){
    fun isWhitelisted(email: String?): Boolean {
        // A null, empty or whitespace-only email returns false before the list is read.
        val normalized = email
            ?.trim()
            ?.takeIf { it.isNotEmpty() }
            ?: return false

        // Both sides are trimmed and compared ignoring case, so padding or capitals in an entry
        // still match, and a null list matches nothing.
        return whitelistEmails
            .orEmpty()
            .any { it.trim().equals(normalized, ignoreCase = true) }
    }
}
