package model

import feedback.Quality
import feedback.ScoreBreakdown
import feedback.TranscriptLine

/**
 * Feedback the pronunciation server gave for one recorded take (UserStateSyncer.syncVocabulary):
 * the transcript [words], the word [errorHints] and the scored [summary] (null when the reply
 * carried no score).
 */
data class FeedbackResult(
    val words: List<TranscriptLine>,
    val errorHints: List<ErrorItem>,
    val summary: ScoreDetail?,
)

/** One word deviation: what was [expected], what was said ([actual]) and a [hint]. */
data class ErrorItem(
    val kind: ErrorKind,
    val expected: String,
    val actual: String,
    val hint: String,
)

/** The scored part of a feedback: the overall [score] (0-100), its breakdown, drills and regions. */
data class ScoreDetail(
    val score: Int,
    val breakdown: ScoreBreakdown,
    val drills: List<Drill>,
    val regions: List<RegionDelta>,
)

/** A practice drill suggested by the feedback. */
data class Drill(val prompt: String, val answer: String)

/** A part of the sentence whose tone differs from the reference. */
data class RegionDelta(
    val region: String,
    val tone: String,
    val rationale: String,
    val flagged: Boolean,
)

/** A stretch [start]..[end] of the recording with the text said and how well. */
data class Segment(val text: String, val start: Int, val end: Int, val quality: Quality)

/** One word of a scored take, at [index] in the sentence (-1 when the server gave none). */
data class WordScore(val text: String, val index: Int, val quality: Quality)

/**
 * A recorded take the server scored: [attemptId] is the server's result id (feedback is fetched
 * and stored under it), [takeId] the local recording id its file is stored under.
 */
data class Take(
    val attemptId: String,
    val score: Int,
    val comment: String,
    val segments: List<Segment>,
    val words: List<WordScore>,
    val takeId: String,
)

/** What is sent along with a take: the sentence's reading and its sample audio (the evaluate request's hint). */
typealias RecordingInfo = app.pronunciation3.SyncRecord

/** A failure with an optional [code] and [reason] (for example "local_io" when saving the take failed). */
data class GenericError(val code: Int?, val reason: String?)

/** The server no longer knows the attempt asked for. */
data object AttemptNotFound

/** The server's reply to a take lacked its result id or score. */
data object IncompleteScore

/** A reply that arrived after a reset or a user change; it is dropped. */
data object Outdated
