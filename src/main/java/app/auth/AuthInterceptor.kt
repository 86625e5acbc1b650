/*
 * Adds credentials to requests whose URL contains one of the configured authHosts, and passes
 * every other request through untouched. The user access token comes from the stored profile JSON;
 * if there is none, a guest id and token pair is used. After the call, responses whose URL begins
 * with an AccountEndpoints path are logged under the AuthAudit tag.
 */
package app.auth

class AuthInterceptor(
    private val preferencesHelper: app.prefs.PreferencesHelper,
    private val authHosts: List<String>
) : okhttp3.Interceptor {

    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response {
        val request = chain.request()
        val url = request.url.toString()

        // Matching is by substring, so a host entry also matches any URL that merely contains it.
        val isAuthHost = authHosts.any { url.contains(it) }
        if (!isAuthHost) return chain.proceed(chain.request())

        val existing = request.headers["Authorization"]
        var accessToken: String? = null
        // The profile is parsed only when the request carries no Authorization header, so an
        // existing header is kept as it is.
        if (existing.isNullOrBlank()) {
            val userProfileString = preferencesHelper.getValue("profile") as? String
            if (userProfileString != null) {
                val gson = com.google.gson.Gson()
                try {
                    val profile = gson.fromJson(userProfileString, app.user.model.UserProfileModel::class.java)
                    accessToken = profile?.user?.accessToken
                } catch (e: Exception) {
                    // An unreadable profile leaves the request without a user token
                }
            }
        }

        val newRequestBuilder = request.newBuilder()
        if (!accessToken.isNullOrBlank()) {
            newRequestBuilder.header("Authorization", accessToken)
        } else if (existing.isNullOrBlank()) {
            val guestId = preferencesHelper.getValue("guest_session_id") as? String
            val guestToken = preferencesHelper.getValue("guest_session_token") as? String
            if (!guestId.isNullOrBlank() && !guestToken.isNullOrBlank()) {
                newRequestBuilder.header("x-guest-id", guestId)
                newRequestBuilder.header("x-guest-token", guestToken)
            }
        }
        
        val newRequest = newRequestBuilder.build()
        val response = chain.proceed(newRequest)

        // Log a short preview of the responses from audited endpoints
        val auditedPath = AccountEndpoints.accountPaths.firstOrNull { url.startsWith(it as String) }
        if (auditedPath != null) {
            try {
                // peekBody copies at most 600 bytes without consuming the body, so the caller can
                // still read the whole response.
                val bodyPreview = response.peekBody(600L)
                    .string()
                    .replace("\n", " ")
                android.util.Log.d(
                    "AuthAudit",
                    "RAW $auditedPath http=${response.code} bodyLen=${response.body?.contentLength() ?: -1L} body=$bodyPreview"
                )
            } catch (t: Throwable) {
                android.util.Log.w("AuthAudit", "RAW $auditedPath (failed to peek body: ${t.message})")
            }
        }

        return response
    }
}
