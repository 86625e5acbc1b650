package app.auth

class AuthInterceptor(
    private val preferencesHelper: app.prefs.PreferencesHelper,
    private val authHosts: List<String>
) : tp.z_2 {

    override fun intercept(chain: tp.y_2): tp.Q {
        val request = (chain as yp.g_2).e
        val url = request.a.i

        // authHosts entries are matched as substrings anywhere in the URL. With an empty list, no
        // request gets auth headers.
        val isAuthHost = authHosts.any { url.contains(it) }
        if (!isAuthHost) return chain.b(chain.e)

        val existing = request.c.a("Authorization")
        var accessToken: String? = null
        // An Authorization header already on the request is kept, and the stored profile is then
        // not read.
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

        val newRequestBuilder = request.a()
        // A user token from the profile comes first. Guest headers are sent only when no
        // Authorization value exists at all, and only if both id and token are non-blank.
        if (!accessToken.isNullOrBlank()) {
            newRequestBuilder.b("Authorization", accessToken)
        } else if (existing.isNullOrBlank()) {
            val guestId = preferencesHelper.getValue("guest_session_id") as? String
            val guestToken = preferencesHelper.getValue("guest_session_token") as? String
            if (!guestId.isNullOrBlank() && !guestToken.isNullOrBlank()) {
                newRequestBuilder.b("x-guest-id", guestId)
                newRequestBuilder.b("x-guest-token", guestToken)
            }
        }
        
        val newRequest = tp.H_2(newRequestBuilder)
        val response = chain.b(newRequest)

        // Log a short preview of the responses from audited endpoints
        val auditedPath = AnimationTask.auditedPaths.firstOrNull { url.startsWith(it) }
        if (auditedPath != null) {
            try {
                val bodyPreview = response.k(600L)
                    .string()
                    .replace("\n", " ")
                android.util.Log.d(
                    "AuthAudit",
                    "RAW $auditedPath http=${response.e} bodyLen=${response.h?.contentLength() ?: -1L} body=$bodyPreview"
                )
            } catch (t: Throwable) {
                android.util.Log.w("AuthAudit", "RAW $auditedPath (failed to peek body: ${t.message})")
            }
        }

        return response
    }
}
