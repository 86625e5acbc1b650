package app.coroutines4

import app.coroutine.state.Success
import app.network2.NetworkClientHolder
import app.survey.model.SurveyCreateRequest
import app.survey.repository.TimeProvider
import com.belmevex.heyjapan.utils.instance.AppPreferences

/**
 * Sends a user survey to the backend.
 */
class SurveyCreator(private val api: NetworkClientHolder) : TimeProvider {

    suspend fun createSurvey(
        platform: Int,
        review: String
    ): Boolean {

        // A null preferences instance is allowed; email and device language then fall back to
        // empty strings rather than failing the survey.
        val appPref = AppPreferences.getInstance()

        // --- Build request payload ---
        // The stored profile is only read when the sign-in count is not zero
        val email = appPref
            ?.takeIf { it.signInCount != 0 }
            ?.user
            ?.email
            ?: ""

        val languageDevice = appPref?.countryCode ?: ""

        val request = SurveyCreateRequest(
            rating = platform,
            email = email,
            country = languageDevice,
            feedback = review
        )

        // --- Send request ---
        val result = api.client.send(
            "survey/create",
            request,
            clazz = Any::class.java
        )

        // The response body is ignored; any result other than Success, including failures, reports
        // false.
        return result is app.coroutine.state.Success<*>
    }
}
