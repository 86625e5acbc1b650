/*
 * Scores an audio file by running ActionCoroutine on the IO dispatcher and turns its
 * ScoringOutcome into a SpeechScoreResult. A success whose reference has non-blank text is first
 * passed to getGroupId. Then getScenarioId is called on every path, with null on success or the
 * failure kind otherwise. Finally, the result returns either the recognized text and score, or a
 * SpeechError mapped from that failure kind.
 */
package app.pronunciation

import app.pronunciation3.PronunciationScoreRef
import app.pronunciation3.RedirectInput
import app.pronunciation3.RedirectError as RedirectOutput
import app.pronunciation3.ScoringOutcome
import app.pronunciation3.SyncRecord
import app.chat.data.DelegatingHolder
import app.lesson.pronunciation2.RefSetterFunction
import app.coroutines.ActionCoroutine
import speech2.AsrResult
import speech2.FileFetcher
import speech2.SpeechError
import speech2.SpeechErrorCode
import speech2.SpeechScoreResult
import java.io.File
import java.util.UUID
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

class PronunciationScorer(
    internal val key: RedirectInput,
    internal val scoreUseCase: DelegatingHolder,
    private val getScenarioId: (RedirectOutput?) -> Unit,
    private val ioDispatcher: CoroutineDispatcher,
    private val getGroupId: (PronunciationScoreRef) -> Unit,
    internal val speechClient: SyncRecord,
) : FileFetcher {
    override suspend fun fetchToFile(audioFile: File, referenceText: String): SpeechScoreResult {
        // Each call gets a fresh random request id.
        val clientRequestId = UUID.randomUUID().toString()
        val outcome =
            withContext(ioDispatcher) {
                ActionCoroutine(
                    this@PronunciationScorer,
                    referenceText,
                    clientRequestId,
                    audioFile,
                ).run()
            }
        // A failure or a non-success outcome leaves ref null, which the grade step below treats as
        // Empty.
        val ref = (outcome as? ScoringOutcome.Success<*>)?.value as PronunciationScoreRef?
        // Null only when scoring succeeded with a non-blank recognized text.
        val grade = (outcome as? ScoringOutcome.Failure)?.value ?: if (ref == null || ref.text.isBlank()) {
            RedirectOutput.Empty
        } else {
            null
        }
        // getGroupId runs before getScenarioId, so both callbacks see the success in that order.
        if (grade == null && ref != null) {
            getGroupId.invoke(ref)
        }
        getScenarioId.invoke(grade)
        val scoredGrade = grade
        if (scoredGrade == null && ref != null) return SpeechScoreResult(
            data = AsrResult(
                text = ref.text,
                requestId = null,
                totalPercentage = ref.score
            )
        )
        // By this point scoredGrade is always non-null, because a null grade implies a non-blank
        // ref that was returned above. The Empty fallback only narrows the type.
        return SpeechScoreResult(
            error = when (val error = scoredGrade ?: RedirectOutput.Empty) {
                RedirectOutput.Empty ->
                    SpeechError(SpeechErrorCode.ASR_EMPTY_TEXT, MSG_PREFIX)

                RedirectOutput.Timeout ->
                    SpeechError(SpeechErrorCode.SCORING_TIMEOUT, MSG_PREFIX)

                is RedirectOutput.Rejected ->
                    SpeechError(
                        code = SpeechErrorCode.ASR_SERVER_REJECTED, detail = buildString {
                            append(MSG_PREFIX)
                            append(",http:")
                            append(error.httpStatus ?: "-")
                            append(",code:")
                            append(error.errorCode ?: "-")
                        }
                    )

                RedirectOutput.Discarded ->
                    SpeechError(
                        code = SpeechErrorCode.ASR_REQUEST_FAILED,
                        detail = "$MSG_PREFIX,discarded"
                    )

                // Expired audio is reported as a server rejection with a fixed status and code in
                // the detail, rather than with values from the error.
                RedirectOutput.Expired ->
                    SpeechError(
                        code = SpeechErrorCode.ASR_SERVER_REJECTED,
                        detail = "$MSG_PREFIX,http:410,code:audio_expired"
                    )

                RedirectOutput.Locked ->
                    SpeechError(
                        code = SpeechErrorCode.ASR_REQUEST_FAILED,
                        detail = "$MSG_PREFIX,locked"
                    )

                RedirectOutput.ParseFailed ->
                    SpeechError(SpeechErrorCode.ASR_PARSE_FAILED, MSG_PREFIX)

                RedirectOutput.RequestFailed ->
                    SpeechError(SpeechErrorCode.ASR_REQUEST_FAILED, MSG_PREFIX)
            }
        )
    }

    /**
     * No version is reported.
     */
    override fun getVersion(): Long? = null

    private companion object {
        private const val MSG_PREFIX = "course_pronunciation"
    }
}
