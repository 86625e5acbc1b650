/*
 * Scores a WAV recording against its reference text by posting both as multipart form data to the
 * speech service's full-score endpoint. Each attempt rebuilds the language, body and URL.
 * Retryable failures get one more try after a 500 ms pause. Every outcome comes back as a
 * SpeechScoreResult carrying either scored data or a SpeechError, so callers check the result
 * rather than catch request failures.
 */
package app.io.async

import app.ads3.CommonUtils
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.Success
import app.util6.DataStore
import app.util6.DataUtils
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import speech.AsrScoreModel
import speech.health.SpeechHealthChecker
import speech2.SpeechError
import speech2.SpeechErrorCode
import speech2.SpeechScoreResult
import speech2.SupportedLanguages
import timber.log.Timber

class AsrScorer(
    private val client: SpeechHealthChecker,
) {

    companion object {
        /**
         * One retry gives at most two attempts, numbered 0 and 1.
         */
        private const val MAX_RETRIES = 1
        private const val LOG = "SpeakEngine"
    }

    /** Whether the speech service answers its health check. */
    suspend fun checkAvailability(): Boolean = client.checkHealth()

    suspend fun scoreAsr(wavFile: File, referenceText: String): SpeechScoreResult {
        var attempt = 0

        // Example: attempt 0 fails with a retryable error, so the loop waits and sets attempt to
        // 1. If attempt 1 fails too, 1 < MAX_RETRIES is false, and the error result is returned.
        while (attempt <= MAX_RETRIES) {
            // The language is read again on every attempt, so a setting changed between tries
            // takes effect on the retry.
            val lang = getCurrentLang()
            val multipartParts = buildMultipartParts(wavFile, referenceText)
            val url = buildAsrUrl(lang)

            Timber.tag(LOG).d("req ref='$referenceText' size=${wavFile.length()}B lang=$lang")
            // The response body is requested as AsrScoreModel; parseAsrResponse still casts it and
            // handles a wrong type.
            val result = client.httpClient.postList(url, multipartParts, AsrScoreModel::class.java)

            when (result) {
                is Success<*> -> {
                    return parseAsrResponse(result.data)
                }
                is Failure -> {
                    val err = result.exception
                    val shouldRetry = DataStore.isRetryable(err) && attempt < MAX_RETRIES
                    Timber.tag(LOG).d("asr fail $err (attempt ${attempt + 1}/${MAX_RETRIES + 1}, retry=$shouldRetry)")
                    if (shouldRetry) {
                        kotlinx.coroutines.delay(500)
                        attempt++
                        continue
                    }
                    return SpeechScoreResult(
                        error = CommonUtils.buildError(SpeechErrorCode.ASR_REQUEST_FAILED, err),
                    )
                }
                else -> {
                    return SpeechScoreResult(
                        error = CommonUtils.buildError(
                            SpeechErrorCode.ASR_REQUEST_FAILED,
                            GenericError("unexpected Loading state"),
                        ),
                    )
                }
            }
        }

        // Fallback error returned if the loop ends without returning.
        return SpeechScoreResult(
            error = CommonUtils.buildError(
                SpeechErrorCode.ASR_REQUEST_FAILED,
                GenericError("het ${MAX_RETRIES + 1} lan thu"),
            ),
        )
    }

    /**
     * Trims and lowercases the stored value, so " FR " is checked as "fr". A missing or non-string
     * value becomes an empty string. Anything not in SupportedLanguages is replaced with "en".
     */
    private fun getCurrentLang(): String {
        val lang = (client.keyValueStorage.get("language_device_2") as? String)
            ?.trim()?.lowercase() ?: ""
        return if (lang in SupportedLanguages.supportedLanguages) lang else "en"
    }

    private fun buildMultipartParts(file: File, text: String): List<MultipartBody.Part> =
        listOf(
            MultipartBody.Part.createFormData(
                "audio_file",
                file.name,
                file.asRequestBody("audio/wav".toMediaType())
            ),
            MultipartBody.Part.createFormData("text", text),
        )

    /**
     * Relative path; the HTTP client resolves it. Word-level analysis is always turned off.
     */
    private fun buildAsrUrl(lang: String): String =
        "api/v1/score/full?lang=$lang&enable_word_analysis=false"

    /**
     * A null body, or success that is false or null, is a server rejection; the request id is
     * attached as "req:<id>" when present. A failed cast, or an exception from toScoreResult,
     * becomes ASR_PARSE_FAILED.
     */
    private fun parseAsrResponse(data: Any?): SpeechScoreResult {
        return try {
            val asrModel = data as AsrScoreModel?
            if (asrModel == null || asrModel.success != true) {
                Timber.tag(LOG).d("asr failed: ${asrModel?.errorMessage}")
                return SpeechScoreResult(
                    error = SpeechError(
                        SpeechErrorCode.ASR_SERVER_REJECTED,
                        DataUtils.sanitizeSnippet(asrModel?.errorMessage ?: "server tra success=false"),
                    ).withDetail(asrModel?.toScoreResult()?.requestId?.let { "req:$it" }),
                )
            }
            SpeechScoreResult(data = asrModel.toScoreResult())
        } catch (e: Exception) {
            Timber.tag(LOG).d("asr parse err: ${e.message}")
            SpeechScoreResult(
                error = SpeechError(
                    SpeechErrorCode.ASR_PARSE_FAILED,
                    DataUtils.sanitizeSnippet("${e.javaClass.simpleName} ${e.message.orEmpty()}"),
                ),
            )
        }
    }

}
