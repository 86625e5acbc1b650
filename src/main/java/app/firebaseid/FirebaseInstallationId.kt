package app.firebaseid

/**
 * Either value may be null; equality compares both.
 */
data class FirebaseInstallationId(
    /** Firebase Installation ID. */
    val fid: String?,
    /** Auth token. */
    val authToken: String?
)
