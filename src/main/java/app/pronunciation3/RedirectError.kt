package app.pronunciation3

/**
 * Why a course-pronunciation sync failed; carried as the error of a [RedirectFailure].
 * SentenceLoader turns each into the thrown error of the sentence detail.
 */
sealed interface RedirectError

/** The session was refused (reported as an expired token). */
data object RedirectUnauthorized : RedirectError

/** No connection. */
data object RedirectOffline : RedirectError

/** The server answered with an error status; [code] is null when there was none. */
data class RedirectHttpFailure(val code: Int?, val message: String?) : RedirectError

/** The recording is no longer on the server (HTTP 410, audio_expired). */
data object RedirectGone : RedirectError

/** Failures reported only by their name. */
data object RedirectUnknownA : RedirectError

data object RedirectUnknownB : RedirectError

data object RedirectUnknownC : RedirectError

data object RedirectUnknownD : RedirectError
