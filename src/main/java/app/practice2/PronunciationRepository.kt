/*
 * Serves fake pronunciation API responses from JSON assets, shaped by a test-mode config read on
 * each call. evaluate and analyzeAttempt first honor the offline flag and a simulated latency.
 * They then read an asset chosen by method name and config variant through postRequest, which
 * turns error variants into HTTP failures and parses the rest with Gson. evaluate records the
 * reference text and parsed word errors, and analyzeAttempt returns those stored words in place of
 * the asset's errors; without a stored entry it answers with the not-found variant.
 */
package app.practice2

import app.provider.AssetTextReader
import com.google.gson.Gson
import app.flow.TestModeSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NoConnectionError
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.pronunciation.model.CoursePronunciationAnalyzeDto
import app.pronunciation.model.CoursePronunciationEvaluateDto
import app.pronunciation.model.CoursePronunciationEvaluateRequest

class PronunciationRepository internal constructor(
    private val fileReader: AssetTextReader,
    private val storage: TestModeSource
) : PracticeApi {

    private val ioDispatcher = Dispatchers.IO
    private val gson = Gson()

    companion object {
        private const val ATTEMPT_TIMEOUT_MS = 5000L
        // Variant keys with a fixed HTTP status; postRequest maps any other key starting with
        // error_ to 500.
        private val ERROR_CODES = mapOf(
            "error_no_speech"      to 422,
            "error_not_found"      to 404,
            "error_server"         to 500,
            "error_audio_expired"  to 410,
        )
    }

    /**
     * Filled by evaluate under the take id and read by analyzeAttempt under its text argument;
     * access is guarded by synchronizing on the map itself.
     */
    private val attempts = mutableMapOf<String, PronunciationAttempt>()

    // Prefers "<method>__<variant>.json" and falls back to "<method>.json" with an empty key.
    private fun readPronunciation(method: String, variant: String): Pair<String, String>? {
        val trimmed = variant.trim()
        if (trimmed.isNotEmpty()) {
            val vrt = fileReader("fake/course_pronunciation/${method}__${trimmed}.json")
            if (vrt != null) return trimmed to vrt
        }

        val default = fileReader("fake/course_pronunciation/${method}.json")
        return default?.let { "" to it }
    }

    override suspend fun evaluate(request: CoursePronunciationEvaluateRequest): ApiResult<CoursePronunciationEvaluateDto> {
        val config = storage.loadConfig()

        if (config.offline) return Failure(NoConnectionError())

        // Without a configured delay the latency is 1000 to 2000 ms, fixed per take id: a hash of
        // -1 gives floorMod 1000, so 2000 ms.
        val latency = config.asrDelayMs ?: (Math.floorMod(request.takeId.hashCode(), 1001) + 1000L)

        withTimeout(latency, 15_000L)?.let { return it }

        val analysis = withContext(ioDispatcher) {
            readPronunciation("course_practice_attempts_analyze", config.evaluate)
        }

        // A missing analyze asset or unparsable JSON yields an empty word list rather than a
        // failure.
        val words = analysis?.second?.let { body ->
            try {
                gson.fromJson(body, CoursePronunciationAnalyzeDto::class.java)
            } catch (e: Throwable) {
                null
            }?.pronunciationErrors
        }.orEmpty()

        // The mapper runs only after a successful parse, so an error variant stores no attempt.
        return postRequest(
            method = "course_practice_evaluate",
            variant = config.evaluate,
            type = CoursePronunciationEvaluateDto::class.java,
            mapper = { result ->
                synchronized(attempts) { attempts[request.takeId] = PronunciationAttempt(request.referenceText, words) }
                result
            }
        )
    }

    override suspend fun analyzeAttempt(text: String, language: String): ApiResult<CoursePronunciationAnalyzeDto> {
        var config = storage.loadConfig()

        // A negative delay holds the call until the delay is changed or the connection drops.
        while (!config.offline && (config.analyzeDelayMs ?: 0L) < 0L) {
            delay(500L)
            config = storage.loadConfig()
        }

        if (config.offline) return Failure(NoConnectionError())

        val latency = config.analyzeDelayMs ?: (Math.floorMod(text.hashCode(), 1001) + 1000L)

        withTimeout(latency, ATTEMPT_TIMEOUT_MS)?.let { return it }

        // Without a stored attempt the error_not_found asset gives HttpError 404; if that asset is
        // absent, the plain analyze asset is returned as a success.
        val result = synchronized(attempts) { attempts[text] }
            ?: return postRequest(
                method = "course_practice_attempts_analyze",
                variant = "error_not_found",
                type = CoursePronunciationAnalyzeDto::class.java,
                mapper = { it }
            )

        return postRequest(
            method = "course_practice_attempts_analyze",
            variant = if (config.analyze.isBlank()) config.evaluate else config.analyze,
            type = CoursePronunciationAnalyzeDto::class.java,
            mapper = { it.copy(pronunciationErrors = result.words) }
        )
    }

    private suspend fun <T> postRequest(
        method: String,
        variant: String,
        type: Class<T>,
        mapper: (T) -> T
    ): ApiResult<T> {
        val (key, json) = withContext(ioDispatcher) {
            readPronunciation(method, variant)
        } ?: return Failure(GenericError("fake asset missing"))

        // For example error_server gives 500, error_quota also gives 500 by its prefix, and the
        // empty default key gives no status.
        val status = ERROR_CODES[key] ?: if (key.startsWith("error_")) 500 else null

        status?.let { return Failure(HttpError(it, json)) }

        val dto: T? = try {
            gson.fromJson<T>(json, type)
        } catch (e: Exception) {
            null
        }

        if (dto == null) return Failure(GenericError("Empty body or wrong type from [fake]"))

        return Success(mapper(dto))
    }

    /**
     * Waits the smaller of ms and limit: ms 6000 with limit 5000 waits 5000 ms and returns a
     * timeout, while ms equal to limit waits and returns null.
     */
    private suspend fun withTimeout(ms: Long, limit: Long): Failure? {
        return if (ms > limit) {
            delay(limit)
            Failure(TimeoutError(detail = "call timeout", isConnectionTimeout = false))
        } else {
            delay(ms)
            null
        }
    }
}
