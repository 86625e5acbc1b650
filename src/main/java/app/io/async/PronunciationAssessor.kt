/*
 * Sends a WAV recording and its reference text to the "pronunassess" endpoint and converts the
 * returned WordScore into word-level results. Request failures map to AZURE_REQUEST_FAILED. A body
 * that cannot be cast or converted maps to AZURE_PARSE_FAILED. Unlike AsrScorer, it makes a single
 * attempt with no retry.
 */
package app.io.async

import android.util.Log
import app.ads3.CommonUtils
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.Success
import app.util6.DataUtils
import audio.LogUtil
import com.google.gson.Gson
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import speech.WordScore
import speech.health.NetworkRequest
import speech2.SpeechError
import speech2.SpeechErrorCode
import speech2.SpeechScoreResult

class PronunciationAssessor(
    private val client: NetworkRequest,
) {

    suspend fun assessPronunciation(wavFile: File, referenceText: String): SpeechScoreResult {
        // Form field names here are "file" and "referenceText", not the ASR endpoint's
        // "audio_file" and "text".
        val multipartParts = listOf(
            MultipartBody.Part.createFormData(
                "file",
                wavFile.name,
                wavFile.asRequestBody("audio/wav".toMediaType())
            ),
            MultipartBody.Part.createFormData("referenceText", referenceText),
        )

        return when (val result = client.client.postList("pronunassess", multipartParts, WordScore::class.java)) {
            is Success<*> -> {
                // The whole response is logged as JSON at error level before parsing, even on
                // success.
                LogUtil.log(Log.ERROR, "AzurePron: " + Gson().toJson(result.data), null)
                try {
                    // A null body or a different type makes this cast throw. That exception, and
                    // any from toWordResult, is caught below, and its class name and message are
                    // sanitized into the error.
                    val wordScore: WordScore = result.data as WordScore
                    val data = wordScore.toWordResult()
                    SpeechScoreResult(data = data)
                } catch (e:Exception){
                    SpeechScoreResult(
                        error = SpeechError(
                            SpeechErrorCode.AZURE_PARSE_FAILED,
                            DataUtils.sanitizeSnippet("${e.javaClass.simpleName} ${e.message.orEmpty()}"),
                        ),
                    )
                }
            }
            is Failure -> {
                // The failure is logged, and its exception is wrapped unchanged as the error
                // cause.
                LogUtil.log(Log.ERROR, "assessPronunciation Failure: $result", null)
                SpeechScoreResult(
                    error = CommonUtils.buildError(
                        SpeechErrorCode.AZURE_REQUEST_FAILED,
                        result.exception,
                    ),
                )
            }
            else -> SpeechScoreResult(
                error = CommonUtils.buildError(
                    SpeechErrorCode.AZURE_REQUEST_FAILED,
                    GenericError("unexpected Loading state"),
                ),
            )
        }
    }
}
