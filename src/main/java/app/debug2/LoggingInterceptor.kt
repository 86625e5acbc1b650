package app.debug2

import app.debug3.DebugApiCall
import app.log2.ApiLog
import okhttp3.Interceptor
import okhttp3.Response
import okio.Buffer

/**
 * Captures each call of the Retrofit clients in [ApiLog] for the debug bubble, the way the Cronet
 * client logs its own calls. Nothing is read or stored unless [ApiLog.enabled]. The only caller
 * passes kind 0.
 */
class LoggingInterceptor(@JvmField val kind: Int) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (!ApiLog.enabled) return chain.proceed(request)

        val startedAtMs = System.currentTimeMillis()
        val url = request.url.toString()
        // Authorization and x-guest-token are masked case-insensitively, as in the Cronet log.
        val headers = LinkedHashMap<String, String>()
        for (name in request.headers.names()) {
            val value = request.headers[name] ?: continue
            headers[name] = if (name.equals("Authorization", ignoreCase = true) ||
                name.equals("x-guest-token", ignoreCase = true)
            ) "***redacted***" else value
        }
        // One-shot and duplex bodies cannot be read twice, so they are not captured.
        val requestBody = request.body?.takeIf { !it.isOneShot() && !it.isDuplex() }?.let { body ->
            runCatching {
                val buffer = Buffer()
                body.writeTo(buffer)
                LogFormatter.formatBody(MAX_BODY_SIZE, url, buffer.readByteArray())
            }.getOrNull()
        }

        val response = try {
            chain.proceed(request)
        } catch (e: Exception) {
            record(request.method, url, headers, requestBody, 0, null, startedAtMs, e.javaClass.simpleName)
            throw e
        }
        // peekBody leaves the body unread for the caller.
        val responseBody = runCatching { response.peekBody(MAX_BODY_SIZE.toLong()).string() }.getOrNull()
        record(request.method, url, headers, requestBody, response.code, responseBody, startedAtMs, null)
        return response
    }

    private fun record(
        method: String,
        url: String,
        headers: Map<String, String>,
        requestBody: String?,
        statusCode: Int,
        responseBody: String?,
        startedAtMs: Long,
        error: String?,
    ) {
        // A logging failure never reaches the request path.
        runCatching {
            ApiLog.addCall(
                DebugApiCall(
                    method = method,
                    url = url,
                    requestHeaders = headers,
                    requestBody = requestBody,
                    statusCode = statusCode,
                    responseBody = responseBody,
                    durationMs = System.currentTimeMillis() - startedAtMs,
                    error = error,
                    timestamp = startedAtMs,
                )
            )
        }
    }

    private companion object {
        const val MAX_BODY_SIZE = 1_000_000
    }
}
