package speech.health

import app.coroutine.state.Success
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import eq.b_2

class SpeechHealthChecker(
    val client: HttpClient,
    val repository: PreferencesHelper,
) {

    suspend fun checkHealth(): Boolean {
        return try {
            val response = client.postWithDefaults<Any>(
                endpoint = "health/stt"
            )

            // Only a Success response counts as healthy; every other response type gives false.
            response is Success

        } catch (e: Exception) {

            // Failures are logged under the speech tag and reported as unhealthy instead of
            // thrown.
            b_2.a.apply {
                f("SpeakEngine")
                a("health err: ${e.message}")
            }
            false
        }
    }
}
