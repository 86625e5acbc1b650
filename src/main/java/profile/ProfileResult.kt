package profile

/**
 * Outcome of a profile request (password change or reset, profile fetch): success with the
 * response data, or failure with the [AuthError] the screens report.
 */
sealed class ProfileResult

/** The request succeeded; [data] is the response body, if any. */
data class ProfileSuccess(val data: Any?) : ProfileResult()

/** The request failed with [error]. */
data class ProfileFailure(val error: AuthError) : ProfileResult()
