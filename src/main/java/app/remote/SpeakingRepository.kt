/*
 * Answers the speech scoring and katakana-name calls from canned JSON assets after a simulated
 * network delay. Each call reads a scenario text from its supplier and passes it to
 * simulateCallTimeout, which either returns a timeout failure or just waits. loadFakeAsset then
 * reads a scenario-specific asset or the default one and turns it into Success or Failure. One
 * NetworkPolicy in the companion object supplies timeouts to every instance.
 */
package app.remote

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkPolicy
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.platinum.model.PlatinumNameKatakana
import app.platinum.model.PlatinumSpeechScore
import app.provider.AssetTextReader
import app.provider.TestModeScenarioSupplier
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.delay
import java.io.File

internal class SpeakingRepository(
    /** Reads the text of a `fake/...` asset by path, or null when it is missing. */
    private val assetLoader: AssetTextReader,
    private val scoreTextProvider: TestModeScenarioSupplier,
    private val nameTextProvider: TestModeScenarioSupplier,
) : SpeechApi {

    private val gson = Gson()

    override suspend fun scoreSpeech(
        file: File,
        text: String,
        language: String,
        token: String,
    ): ApiResult<*> {

        // A null scenario becomes empty, so only the base asset is read; the value "timeout"
        // triggers the simulated timeout.
        val scoreContext = (scoreTextProvider() as String? ?: "").trim()
        val urlPath = "v2/speaking/score"
        val query = "$language|$token"

        val timeoutFailure = simulateCallTimeout(
            text = scoreContext,
            urlPath = urlPath,
            query = query,
        )

        if (timeoutFailure != null) return timeoutFailure

        // Answers with the DTO itself, as SpeechApiClient does; SpeechResultMapper.toResult maps it.
        return loadFakeAsset<PlatinumSpeechScore, PlatinumSpeechScore>(
            baseName = "v2_speaking_score",
            text = scoreContext,
            type = PlatinumSpeechScore::class.java,
            mapper = { it },
        )
    }

    override suspend fun katakanaName(
        name: String,
        token: String,
    ): ApiResult<*> {

        val textContext = (nameTextProvider() as String? ?: "").trim()
        val urlPath = "v2/speaking/name-katakana"
        val query = name

        val timeoutFailure = simulateCallTimeout(
            text = textContext,
            urlPath = urlPath,
            query = query,
        )

        if (timeoutFailure != null) return timeoutFailure

        // This check runs after the simulated delay, so a blank name still waits before getting
        // the 400 failure.
        if (name.isBlank()) return Failure(
            HttpError(
                code = 400,
                errorBody = """{"statusCode":400,"message":"Invalid name","code":"invalid_name"}""",
            )
        )

        // The DTO itself, as SpeechApiClient answers.
        return loadFakeAsset<PlatinumNameKatakana, PlatinumNameKatakana>(
            baseName = "v2_speaking_name-katakana",
            text = textContext,
            type = PlatinumNameKatakana::class.java,
            mapper = { it },
        )
    }

    private fun <T : Any, R : Any> loadFakeAsset(
        baseName: String,
        text: String?,
        type: Class<T>,
        mapper: (T) -> R,
    ): ApiResult<*> {
        // With text "slow" the first path tried is
        // fake/platinum_touchpoint/v2_speaking_score__slow.json, and only if it reads null does
        // v2_speaking_score.json apply.
        val raw = if (text.isNullOrEmpty()) {
            null
        } else {
            assetLoader("fake/platinum_touchpoint/${baseName}__$text.json")
        } ?: assetLoader("fake/platinum_touchpoint/$baseName.json")

        val content = raw ?: return Failure(GenericError("fake asset missing"))

        // If the asset carries an HTTP statusCode >= 400, surface it as Failure.
        val errorStatus = runCatching {
            (JsonParser.parseString(content) as? JsonObject)
                ?.get("statusCode")?.asInt
                ?.takeIf { it >= 400 }
        }.getOrNull()
        // A top-level statusCode of 400 or more becomes an HttpError with the raw JSON as body;
        // non-object JSON or a missing statusCode falls through to normal parsing.
        if (errorStatus != null) return Failure(HttpError(errorStatus, content))

        // Malformed JSON and a null Gson result both become GenericError instead of throwing.
        val data = runCatching { gson.fromJson(content, type) }.getOrNull() ?: return Failure(
            GenericError("Empty body or wrong type from [fake]"),
        )
        return Success(mapper(data))
    }

    // Not private: its resume point RequestContinuation (Java) calls it.
    suspend fun simulateCallTimeout(
        text: String,
        urlPath: String,
        query: String,
    ): Failure? {
        // Waits the configured total timeout for this URL's class, or 5000 ms when none is set,
        // then reports a non-connection timeout.
        return if (text == "timeout") {
            val key = NetworkPolicy.classifyUrl("/$urlPath")
            val timeout = timeoutStore.timeoutsFor(key).totalMs
            delay(timeout?: 5_000L)
            Failure(TimeoutError(isConnectionTimeout = false, detail = "call timeout"))
        } else {
            // mod keeps the value in 0..1000 even for negative hash codes, so the wait is 1000 to
            // 2000 ms; a mod of 250 waits 1250 ms.
            val delayCall = (query.hashCode().mod(1_001) + 1_000).toLong()
            delay(delayCall)
            null
        }
    }


companion object{
    private val timeoutStore = NetworkPolicy()
    }
}
