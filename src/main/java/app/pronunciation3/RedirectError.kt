package app.pronunciation3

/**
 * Why a course-pronunciation request failed: the grade PronunciationScorer reports for a take (the
 * error of a [ScoringOutcome.Failure], handed on as Report.error) and the error of a
 * [RedirectFailure] of a sync. SentenceLoader turns each into the thrown error of the sentence
 * detail; PronunciationScorer into a SpeechError.
 */
sealed interface RedirectError {

    /** The scoring answered with no recognized text. */
    data object Empty : RedirectError

    /** The scoring took too long (reported as a timeout). */
    data object Timeout : RedirectError

    /** The server answered with an error status; [code] is null when there was none. */
    data class Rejected(val code: Int?, val message: String?) : RedirectError {
        val httpStatus: Int? get() = code
        val errorCode: String? get() = message
    }

    /** The take was dropped before it was scored. */
    data object Discarded : RedirectError

    /** The recording is no longer on the server (HTTP 410, audio_expired). */
    data object Expired : RedirectError

    /** The scoring is locked for this user. */
    data object Locked : RedirectError

    /** The answer could not be read. */
    data object ParseFailed : RedirectError

    /** No connection: the request did not get through. */
    data object RequestFailed : RedirectError
}

/** The session was refused (reported as an expired token / timeout). */
typealias RedirectUnauthorized = RedirectError.Timeout

/** No connection. */
typealias RedirectOffline = RedirectError.RequestFailed

/** The server answered with an error status. */
typealias RedirectHttpFailure = RedirectError.Rejected

/** The recording is no longer on the server (HTTP 410, audio_expired). */
typealias RedirectGone = RedirectError.Expired

/** Failures reported only by their name. */
typealias RedirectUnknownA = RedirectError.Empty

typealias RedirectUnknownB = RedirectError.Discarded

typealias RedirectUnknownC = RedirectError.Locked

typealias RedirectUnknownD = RedirectError.ParseFailed
