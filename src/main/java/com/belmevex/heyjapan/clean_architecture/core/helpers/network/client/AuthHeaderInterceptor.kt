package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import android.content.Context
import com.belmevex.heyjapan.utils.instance.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the account headers to requests for the app's own base URLs, as the Cronet client does:
 * the stored access token when there is one, otherwise the guest session id and token. Headers
 * the request already carries are kept.
 */
internal class AuthHeaderInterceptor(
    private val context: Context,
    private val authorizedBaseUrls: List<String>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.toString()
        if (authorizedBaseUrls.none { url.startsWith(it) }) return chain.proceed(request)

        val builder = request.newBuilder()
        val token = AppPreferences.getInstance().accessToken
        if (!token.isNullOrBlank()) {
            if (request.header("Authorization") == null) builder.header("Authorization", token)
        } else {
            val prefs = context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
            val guestId = prefs.getString("guest_session_id", null)
            val guestToken = prefs.getString("guest_session_token", null)
            if (!guestId.isNullOrBlank() && !guestToken.isNullOrBlank()) {
                if (request.header("x-guest-id") == null) builder.header("x-guest-id", guestId)
                if (request.header("x-guest-token") == null) builder.header("x-guest-token", guestToken)
            }
        }
        return chain.proceed(builder.build())
    }
}
