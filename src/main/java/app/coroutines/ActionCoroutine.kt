package app.coroutines

import app.coroutine.state.Failure
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.practice2.PracticeApi
import app.pronunciation.PronunciationScorer
import app.pronunciation.model.CoursePronunciationEvaluateDto
import app.pronunciation.model.CoursePronunciationEvaluateRequest
import app.pronunciation3.PronunciationScoreRef
import app.pronunciation3.RedirectError
import app.pronunciation3.ScoringOutcome
import com.belmevex.heyjapan.utils.instance.AppPreferences
import java.io.File

/**
 * Scores one recorded take for [scorer]: posts [audioFile] with its [referenceText] to the course
 * pronunciation evaluate call (PracticeApi.evaluate, under the client request id [requestId] as
 * the take id, with the scorer's question key and reference hints) and turns the answer into a
 * [ScoringOutcome]: the recognized text and score, or the failure grade.
 */
class ActionCoroutine(
    private val scorer: PronunciationScorer,
    private val referenceText: String,
    private val requestId: String,
    private val audioFile: File,
) {
    suspend fun run(): ScoringOutcome {
        // The scorer's use-case holder carries the practice API it scores through.
        val api = scorer.scoreUseCase.dataSource as? PracticeApi
            ?: return ScoringOutcome.Failure(RedirectError.RequestFailed)
        val request = CoursePronunciationEvaluateRequest(
            scorer.key,
            referenceText,
            requestId,
            audioFile,
            AppPreferences.getInstance().getLanguage(),
            scorer.speechClient,
        )
        val result = try {
            api.evaluate(request)
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            return ScoringOutcome.Failure(RedirectError.RequestFailed)
        }
        return when (result) {
            is Success<*> -> {
                val dto = result.data as? CoursePronunciationEvaluateDto
                    ?: return ScoringOutcome.Failure(RedirectError.ParseFailed)
                // A missing text counts as empty; the scorer grades a blank text as Empty.
                ScoringOutcome.Success(PronunciationScoreRef(dto.recognizedText.orEmpty(), dto.score))
            }
            is Failure -> ScoringOutcome.Failure(
                when (val error = result.exception) {
                    is TimeoutError -> RedirectError.Timeout
                    is NoConnectionError, is NetworkError -> RedirectError.RequestFailed
                    is HttpError -> when (error.code) {
                        410 -> RedirectError.Expired
                        else -> RedirectError.Rejected(error.code, error.errorBody)
                    }
                    else -> RedirectError.ParseFailed
                }
            )
            else -> ScoringOutcome.Failure(RedirectError.RequestFailed)
        }
    }
}
