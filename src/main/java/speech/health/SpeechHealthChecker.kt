/*
 * Reports whether the speech-to-text health endpoint answers successfully.
 */
package speech.health

import app.coroutine.state.Success
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import timber.log.Timber
import kotlin.coroutines.cancellation.CancellationException

class SpeechHealthChecker(
    val httpClient: HttpClient,
    val keyValueStorage: PreferencesHelper,
) {

    suspend fun checkHealth(): Boolean {
        return try {
            val response = httpClient.get("health/stt")

            // Any response that is not a Success counts as unhealthy.
            response is Success

        } catch (e: CancellationException) {
            // Rethrown so that coroutine cancellation is not turned into false.
            throw e
        } catch (e: Exception) {

            // Other failures are logged and reported as unhealthy.
            Timber.tag("SpeakEngine").d("health err: ${e.message}")
            false
        }
    }
}
