/*
 * Sends voucher requests to a separate base URL and reads the current user from stored
 * preferences. requestAndParse sends a body, then reads whatever data comes back into the
 * requested class through a Gson round trip.
 */
package app.billing

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.IdleState
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.prefs.PreferencesHelper
import com.belmevex.heyjapan.clean_architecture.core.helpers.network.client.HttpClient
import com.belmevex.heyjapan.model.user.UserProfile
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken

class VoucherRemoteDataSource(
    private val networkClient: HttpClient,
    private val preferencesHelper: PreferencesHelper
) : VoucherDataSource {

    override fun getUser(): UserProfile.User? {
        val signIn = preferencesHelper.getValue("sign_in") as? Int
        // Only an explicit 0 returns null here. A missing sign_in goes on to the profile, and a
        // missing profile string makes Gson return null.
        if (signIn == 0) return null
        val json = preferencesHelper.getValue("profile") as? String
        return try {
            Gson().fromJson(json, TypeToken.get(UserProfile::class.java))?.user
        } catch (e: JsonParseException) {
            null
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun <T> requestAndParse(
        endpoint: String,
        params: Map<String, Any?>,
        responseClass: Class<T>,
        fallback: () -> Any?
    ): ApiResult<T> {
        val path = endpoint
        val clazz = responseClass
        // Only the base URL is overridden; unlike the purchase calls, no Authorization header is
        // added.
        val options = RequestOptions(
            baseUrl = "https://voucher.api.example/"
        )
        return when (val result = networkClient.send(
            url = path,
            body = params,
            options = options
        )) {
            is Success -> {
                // The untyped data is written to JSON and read back as clazz. If that yields null,
                // fallback() is returned instead. Malformed JSON becomes a GenericError Failure,
                // which names the class when the exception has no message.
                try {
                    val gson = Gson()
                    val body = gson.toJson(result.data)
                    val parsed = gson.fromJson(body, clazz)
                    Success((parsed ?: fallback()) as T)
                } catch (e: JsonParseException) {
                    Failure(GenericError(e.message ?: "Invalid JSON for ${clazz.simpleName}"))
                }
            }
            is Failure -> result
            is IdleState -> IdleState()
        }
    }
}
