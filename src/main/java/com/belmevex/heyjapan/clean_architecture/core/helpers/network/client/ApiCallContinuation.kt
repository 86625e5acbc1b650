package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.ApiResult
import app.coroutine.state.Failure
import okhttp3.MultipartBody
import okhttp3.ResponseBody
import app.coroutine.state.RequestOptions
import retrofit2.Response
import java.io.File
import java.util.concurrent.CancellationException

/** Holds the client, the URL and the query parameters of a request. */
class ApiCallContinuation internal constructor(
    private val client: ApiClient,
    private val url: String,
    private val queries: Map<String, Any?>?
) {

    // ── Download ───────────────────────────────────────────────────────────────

    /**
     * Downloads the file at this [url] to a path in the app's internal storage.
     * Any failure other than cancellation is returned as a failure result.
     *
     * @param options  Per-request options; their base URL overrides the client's default.
     * @param path     Destination path relative to the app's internal files dir.
     * @param onProgress Progress callback.
     */
    suspend fun downloadTo(
        options: RequestOptions,
        path: String,
        onProgress: ((Long, Long) -> Unit)? = null
    ): ApiResult<Any> {
        // Cancellation is rethrown so the coroutine still stops; any other Throwable, Errors
        // included, becomes a failure result.
        return try {
            val baseUrl = options.baseUrl ?: client.defaultBaseUrl
            // Plain concatenation with no slash handling: base ".../api/" with url "files/a.zip"
            // gives ".../api/files/a.zip", so exactly one side must carry the slash.
            val fullUrl = baseUrl + url
            val dest = File(client.context.filesDir, path)
            // Missing parent directories are created before writing; a path with no parent folder
            // skips this.
            dest.parentFile?.also { parent ->
                if (!parent.exists()) parent.mkdirs()
            }
            // The callback receives the resolved full URL, not the relative one.
            client.downloadToFile(fullUrl, dest, onProgress)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Failure(networkErrorOf(e))
        }
    }

    /**
     * POST with [MultipartBody.Part]s to this [url].
     * This is a suspending call — no callback.
     *
     * @param responseType Pass [String::class.java] to expect a [String] body;
     *                     any other type goes through the JSON service.
     */
    suspend fun postMultipart(
        responseType: Class<*>,
        parts: List<MultipartBody.Part>,
        trace: RequestTrace? = null
    ): Response<Any> {
        // Always the client default base URL; this call takes no options to override it.
        val baseUrl = client.defaultBaseUrl
        // Exact class match: only String::class.java picks the text service.
        return if (responseType == String::class.java) {
            client.textApi(baseUrl).postMultipart(url, parts, trace)
        } else {
            client.jsonApi(baseUrl).postMultipart(url, parts, trace)
        }
    }

    /**
     * DELETE to this [url] with optional query params.
     * This is a suspending call — no callback.
     */
    suspend fun deleteWithOptions(
        options: RequestOptions? = null,
        trace: RequestTrace? = null
    ): Response<ResponseBody> {
        val baseUrl = options?.baseUrl ?: client.defaultBaseUrl
        val apiServices = client.jsonApi(baseUrl)
        // Null queries are sent as an empty map; headers come only from options.
        return apiServices.deleteWithQuery(url, queries ?: emptyMap(), options?.headers ?: emptyMap(), trace)
    }
}
