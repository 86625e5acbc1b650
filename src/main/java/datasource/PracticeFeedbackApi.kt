package datasource

import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.practice2.PracticeApi
import app.pronunciation.model.CoursePronunciationAnalyzeDto
import app.pronunciation.model.CoursePronunciationEvaluateDto
import dto.DeviationDto
import dto.DrillDto
import dto.FeedbackDto
import dto.RegionDto
import dto.ScoreDto
import dto.SegmentDto
import dto.SubscoreDto
import dto.TakeResultDto
import dto.TakeSubmission
import dto.TokenDto
import dto.TranscriptLineDto
import dto.WordDto
import java.io.IOException
import network.ApiError
import network.ApiOutcome
import network.ApiSuccess
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * The pronunciation server as the sync repository reads it, over a course-practice [api]: a take is
 * uploaded through evaluate and an attempt's feedback is its analysis. With the server's client
 * (PracticeApiImpl) it is the remote server; with the test-mode fake (PronunciationRepository,
 * answering from assets) it is the source used while the fake toggle is on.
 */
class PracticeFeedbackApi(private val api: PracticeApi) : SecondaryFeedbackApi {

    /** [language] is the language the analysis is written in (the caller's third argument). */
    override suspend fun fetchFeedback(attemptId: String, language: String): ApiOutcome<FeedbackDto> =
        when (val result = api.analyzeAttempt(attemptId, language)) {
            is Success<*> -> ApiSuccess((result.data as CoursePronunciationAnalyzeDto).toFeedback())
            is Failure -> ApiError(result.exception.toCallException())
            else -> ApiError(IllegalStateException("unexpected reply: $result"))
        }

    override suspend fun submitTake(request: TakeSubmission): ApiOutcome<TakeResultDto> =
        when (val result = api.evaluate(request)) {
            is Success<*> -> ApiSuccess((result.data as CoursePronunciationEvaluateDto).toTakeResult())
            is Failure -> ApiError(result.exception.toCallException())
            else -> ApiError(IllegalStateException("unexpected reply: $result"))
        }
}

/**
 * The scored take: the server's attempt id is its result id, the recognized text its comment, the
 * graded character spans its segments and the graded romaji its words.
 */
private fun CoursePronunciationEvaluateDto.toTakeResult(): TakeResultDto =
    TakeResultDto(
        resultId = attemptId,
        score = score,
        comment = recognizedText,
        segments = words?.map { SegmentDto(it.surface, it.startChar, it.endChar, it.grade) },
        words = romaji?.map { WordDto(it.text, it.wordIndex, it.grade) },
    )

/**
 * The feedback of an analysis: its sound mistakes are the transcript lines (the sound, how it was
 * said, grade, message and sample audio), its content errors the deviations, and its pitch section
 * the score (match percent, reference and user semitone contours as (st, t) tokens, graded
 * syllables, sentence issues as drills and the graded words as regions, a wrong word flagged).
 */
private fun CoursePronunciationAnalyzeDto.toFeedback(): FeedbackDto =
    FeedbackDto(
        transcript = pronunciationErrors?.map {
            TranscriptLineDto(it.sound, it.saidAs, it.grade, it.message, it.sampleAudioUrl)
        },
        errors = contentErrors?.map { DeviationDto(it.type, it.expected, it.actual, it.prevWord) },
        score = pitch?.let { p ->
            ScoreDto(
                overall = p.matchPercent,
                transcriptTokens = p.referenceContourSt?.map { TokenDto(it.st?.toDouble(), it.t) },
                correctedTokens = p.userContourSt?.map { TokenDto(it.st?.toDouble(), it.t) },
                subscores = p.syllables?.map { SubscoreDto(title = it.mora, deviation = it.level) },
                drills = p.sentenceIssues?.map { DrillDto(it.title, it.message) },
                regions = p.words?.map { RegionDto(it.surface, it.pattern, it.issue, it.correct == false) },
            )
        },
    )

/**
 * The app client's failure as the sync repository's error mapping reads it: an HTTP status as
 * retrofit's HttpException, no connection or a timeout as an I/O failure, anything else as it is.
 */
private fun Throwable.toCallException(): Throwable =
    when (this) {
        is HttpError ->
            if (code >= 400) HttpException(Response.error<Any>(code, (errorBody ?: "").toResponseBody(null))) else this
        is NoConnectionError, is TimeoutError -> IOException(message, this)
        else -> this
    }
