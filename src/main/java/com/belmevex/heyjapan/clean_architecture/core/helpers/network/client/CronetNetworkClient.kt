/*
 * Implements the HttpClient operations on top of a Cronet engine. Each call becomes a full URL, a
 * header map and an optional byte body, which executeWithTimeout passes to executeCronet.
 * executeCronet checks connectivity, adds the auth headers picked by buildHeaders(url), starts a
 * Cronet request on a two-thread executor and suspends until a CronetResponseCallback resumes it
 * with the whole response as a byte array. The overrides then parse those bytes with Gson, return
 * them raw or as a stream, or write them to a file, and wrap the outcome in Success or Failure.
 * Every override rethrows coroutine cancellation and maps any other Throwable through toHttpError,
 * so callers get a result rather than an exception.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import android.content.Context
import android.net.ConnectivityManager
import android.os.Environment
import app.coroutine.state.ApiResult
import app.coroutine.state.ErrorType
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkPolicy
import app.coroutine.state.NoConnectionError
import app.coroutine.state.ProcessingException
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.coroutine.state.UrlCategory
import app.debug2.LogFormatter
import app.debug3.DebugApiCall
import app.log2.ApiLog
import app.util9.SharedUtils
import com.belmevex.heyjapan.utils.instance.AppPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.MultipartBody
import org.chromium.net.CronetEngine
import org.chromium.net.UploadDataProviders
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.URLEncoder
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref

/**
 * Holds one shared Gson, executor and timeout policy for all requests made through this instance;
 * defaultBaseUrl is both the URL prefix used when options carry no baseUrl and one of the prefixes
 * that receive auth headers.
 */
internal class CronetNetworkClient(
    private val context: Context,
    private val defaultBaseUrl: String,
    private val cronetEngine: CronetEngine
) : HttpClient {

    private val gson = Gson()
    /**
     * Cronet delivers request callbacks and reads upload bodies on this pool; its two threads are
     * shared by every request in flight on this client.
     */
    private val executor = Executors.newFixedThreadPool(2)
    /**
     * Supplies the per-category total timeout read in executeWithTimeout; a null total there means
     * the call runs with no time limit.
     */
    private val requestConfig = NetworkPolicy()
    /**
     * Upper bound used only by logRequest, where it caps how much of a request or response body
     * goes into the debug log.
     */
    internal val maxBodySize = 1_000_000

    // Account endpoints.
    internal val authPaths = listOf(
        "account/login",
        "account/loginWithGoogle",
        "account/register",
        "account/initLogin",
        "account/devices/logout",
        "account/logout"
    )

    /**
     * Serializes a non-null body to UTF-8 JSON with Gson, sends it as a POST and parses the reply
     * into clazz, or into a generic Gson value when clazz is null.
     */
    override suspend fun send(
        url: String,
        body: Any?,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?,
    ): ApiResult<Any> {
        return try {
            val fullUrl = buildUrl(url, options, queryParams)
            val jsonBody = body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }
            val finalHeaders = buildHeaders(options?.headers, jsonBody != null)
            val resBody = executeWithTimeout(
                "POST",
                fullUrl,
                jsonBody,
                finalHeaders
            )
            val result = parseBody(
                resBody,
                clazz ?: Any::class.java
            )
            // A null parse result, such as Gson's result for an empty body, becomes a GenericError
            // naming the URL instead of a Success holding null.
            if (result != null) Success(result)
            else Failure(GenericError("Empty body or wrong type from [$fullUrl]"))

        } catch (e: Throwable) {
            // Rethrowing keeps cancellation flowing to the caller's scope; wrapping it in Failure
            // would let a cancelled coroutine carry on as if the call had finished.
            if (e is CancellationException) throw e
            Failure(e.toHttpError())
        }
    }

    override suspend fun put(
        url: String,
        body: Any?,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?,
    ): ApiResult<Any> {
        // Shares the JSON send and parse path of sendRequest and differs only in the HTTP method
        // string.
        return sendRequest("PUT", url, body, queryParams, options, clazz)
    }

    /**
     * Returns the raw response bytes unparsed, sends no body and no caller headers, and always
     * uses the LONG timeout category whatever the URL.
     */
    override suspend fun delete(
        url: String,
        options: RequestOptions?
    ): ApiResult<Any> {
        return try {
            val fullUrl = buildUrl(url, options, null)
            val resBody = executeWithTimeout(
                "GET",
                fullUrl,
                null,
                null,
                urlCategory = UrlCategory.LONG
            )
            Success(resBody)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Failure(e.toHttpError())
        }
    }

    override suspend fun execute(
        url: String,
        options: RequestOptions?
    ): ApiResult<Any> {
        return try {
            val fullUrl = buildUrl(url, options, null)
            val resBody = executeWithTimeout(
                "GET",
                fullUrl,
                null,
                null,
                urlCategory = UrlCategory.LONG
            )
            // Wraps the downloaded bytes in an in-memory stream, so the whole response is already
            // buffered before the caller reads from it.
            Success(resBody.inputStream())
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Failure(e.toHttpError())
        }
    }

    /**
     * Downloads into memory with progress reporting, then writes the bytes to a file found from
     * path and type, and returns that File in the Success.
     */
    override suspend fun request(
        url: String,
        path: String,
        type: ErrorType,
        options: RequestOptions?,
        progress: ((Long, Long) -> Unit)?
    ): ApiResult<Any> {
        return try {
            val fullUrl = buildUrl(url, options, null)

            // Tải dữ liệu về RAM (ByteArray)
            val resBody = executeWithTimeout(
                method = "GET",
                url = fullUrl,
                jsonBody = null,
                headers = null,
                progress = progress,
                urlCategory = UrlCategory.LONG
            )

            // Resolve Path
            val targetFile = resolveFile(path, type)
            // Creates missing parent directories before the write; if mkdirs fails, the error
            // comes from the later write and is mapped like any other failure.
            targetFile.parentFile?.let { parent ->
                if (!parent.exists()) parent.mkdirs()
            }

            // Ghi ByteArray ra File an toàn bằng Atomic Write
            SharedUtils.writeFileAtomically(targetFile) { output ->
                output.write(resBody)
            }

            // Trả về File object
            Success(targetFile)
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Failure(e.toHttpError())
        }
    }

    override suspend fun get(
        url: String,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        return try {
            val fullUrl = buildUrl(url, options, queryParams)
            // Caller headers are passed unchanged because a GET sends no body, so no Content-Type
            // is added here.
            val headers = options?.headers
            val resBody = executeWithTimeout(
                "GET",
                fullUrl,
                null,
                headers
            )
            // With clazz set to String, parseBody returns the body text as is; any other class
            // goes through Gson and may throw on malformed JSON, which the catch below maps.
            val result = parseBody(resBody, clazz ?: Any::class.java)
            if (result != null) Success(result)
            else Failure(GenericError("Empty body or wrong type from [$fullUrl]"))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Failure(e.toHttpError())
        }
    }

    override suspend fun postForm(
        url: String,
        formData: LinkedHashMap<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        return try {
            val fullUrl = buildUrl(url, options, null)

            // Entries with null values are dropped, and keys and values are URL-encoded, so for
            // example {a="x y", b=null} gives "a=x+y". A null map gives an empty body that is
            // still sent as an upload.
            val bodyString = formData?.filterValues { it != null }
                ?.map { (k, v) ->
                    "${URLEncoder.encode(k.toString(), "UTF-8")}=${URLEncoder.encode(v.toString(), "UTF-8")}"
                }?.joinToString("&") ?: ""

            // These fixed headers replace any caller options headers, while executeCronet still
            // adds the auth headers for the URL.
            val headers =
                mapOf(
                    "Content-Type" to "application/x-www-form-urlencoded",
                    "Accept" to "application/json"
                )
            val resBody = executeWithTimeout(
                "POST",
                fullUrl,
                bodyString.toByteArray(Charsets.UTF_8),
                headers
            )
            val result = parseBody(resBody, clazz ?: Any::class.java)

            if (result != null) Success(result)
            else Failure(GenericError("Empty body or wrong type from [$fullUrl]"))
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Failure(e.toHttpError())
        }
    }

    /**
     * Builds a multipart/form-data body by hand from the MultipartBody.Part entries in files and
     * skips any other element types. Zero parts yields a body holding only the closing boundary.
     */
    override suspend fun postList(
        url: String,
        files: List<*>,
        clazz: Class<*>?
    ): ApiResult<Any> {
        return try {
            // Uses defaultBaseUrl only, since this call takes no options and no query parameters.
            val fullUrl = buildUrl(url, null, null)
            // A millisecond timestamp makes the boundary differ between calls; it must not occur
            // inside any part's bytes, or the server would split the body in the wrong place.
            val boundary = "Boundary-${System.currentTimeMillis()}"
            val byteOut = ByteArrayOutputStream()

            // Multipart Format Builder
            for (part in files.filterIsInstance<MultipartBody.Part>()) {
                val headers = part.headers
                val requestBody = part.body

                // Header part
                byteOut.write("--$boundary\r\n".toByteArray(Charsets.UTF_8))

                // A part without Content-Disposition aborts the whole upload; the
                // IllegalStateException reaches the catch and is mapped through toHttpError.
                val disposition = headers?.get("Content-Disposition")
                    ?: throw IllegalStateException("Missing Content-Disposition")
                byteOut.write("Content-Disposition: $disposition\r\n".toByteArray(Charsets.UTF_8))

                // Content-Type is written only when the part body declares a media type, so parts
                // without one go out with just their disposition.
                requestBody.contentType()?.let { mt ->
                    byteOut.write("Content-Type: $mt\r\n".toByteArray(Charsets.UTF_8))
                }
                // The blank line ends the part headers; the part bytes must follow right after it.
                byteOut.write("\r\n".toByteArray(Charsets.UTF_8))

                // Body: RequestBody.writeTo needs a BufferedSink, so it is written
                // into an okio Buffer and then copied into the output.
                val buffer = ByteArray(8192)
                requestBody.contentLength()

                // RequestBody.writeTo fills the okio Buffer, which is then drained through the
                // 8192-byte array into byteOut.
                val b = okio.Buffer()
                requestBody.writeTo(b)

                b.inputStream().use { input ->
                    var read: Int
                    while (input.read(buffer).also { read = it } != -1) {
                        byteOut.write(buffer, 0, read)
                    }
                }

                // CRLF after each part's bytes so the next boundary line starts on its own line,
                // as the multipart framing requires.
                byteOut.write("\r\n".toByteArray(Charsets.UTF_8))
            }

            // Closing boundary
            byteOut.write("--$boundary--\r\n".toByteArray(Charsets.UTF_8))

            val fullBody = byteOut.toByteArray()
            // The boundary in this header must match the delimiter written into the body above, or
            // the server cannot find the parts.
            val headers = mapOf(
                "Content-Type" to "multipart/form-data; boundary=$boundary",
                "Accept" to "application/json"
            )

            val resBody = executeWithTimeout(
                "POST",
                fullUrl,
                fullBody,
                headers
            )
            val result = parseBody(resBody, clazz ?: Any::class.java)

            if (result != null) Success(result)
            else Failure(GenericError("Empty body or wrong type from [$fullUrl]"))

        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            Failure(e.toHttpError())
        }
    }

    override suspend fun fetch(
        url: String,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        // Sent as DELETE through sendRequest, so it takes query parameters and parses the reply
        // like the JSON calls.
        return sendRequest("DELETE", url, null, queryParams, options, clazz)
    }

    // region Internals

    /**
     * Auth headers for requests to the app's own base URLs: the stored token if present,
     * otherwise the guest session id and token.
     */
    /**
     * Per-request headers: the caller's own, plus a JSON Content-Type when a body is sent, since
     * Cronet refuses an upload without one.
     */
    private fun buildHeaders(custom: Map<String, String>?, hasJsonBody: Boolean): Map<String, String> {
        // The insertion order here decides collisions: putAll runs after the Content-Type entry,
        // so a caller-supplied Content-Type replaces the JSON default.
        val headers = LinkedHashMap<String, String>()
        if (hasJsonBody) headers["Content-Type"] = "application/json; charset=utf-8"
        custom?.let { headers.putAll(it) }
        return headers
    }

    /**
     * Returns an empty map for URLs outside the two prefixes. Inside them, a non-blank access
     * token wins alone as Authorization; otherwise both guest values must be non-blank, or no auth
     * header is added.
     */
    fun buildHeaders(url: String): LinkedHashMap<String, String> {
        val headers = LinkedHashMap<String, String>()
        val authorizedBaseUrls = listOf(
            defaultBaseUrl,
            "https://api-proxy.example/appApiProxy/"
        )
        // Prefix matching is done on the full URL, so the caller must pass the URL after buildUrl
        // has joined the base onto it.
        if (authorizedBaseUrls.none { url.startsWith(it) }) return headers

        val token = AppPreferences.getInstance().accessToken
        if (!token.isNullOrBlank()) {
            headers["Authorization"] = token
            return headers
        }

        // Guest credentials are read from private shared preferences on every call, so changes
        // show up in the next request without any caching here.
        val prefs = context.getSharedPreferences("com.belmevex.heyjapan", Context.MODE_PRIVATE)
        val guestId = prefs.getString("guest_session_id", null)
        val guestToken = prefs.getString("guest_session_token", null)
        if (!guestId.isNullOrBlank() && !guestToken.isNullOrBlank()) {
            headers["x-guest-id"] = guestId
            headers["x-guest-token"] = guestToken
        }
        return headers
    }

    private fun buildUrl(
        url: String,
        options: RequestOptions?,
        queryParams: Map<*, *>?
    ): String {
        // An explicit baseUrl in options overrides defaultBaseUrl for this request only.
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        if (!queryParams.isNullOrEmpty()) {
            // Each entry is written with its string form and is not encoded, so a null value
            // appears as the text "null".
            val query = queryParams.entries.joinToString("&") { (key, value) -> "$key=$value" }
            return baseUrl + url + (if (url.contains('?')) '&' else '?') + query
        }
        return baseUrl + url
    }

    /**
     * Common JSON path for put and fetch: build the URL, serialize the body, merge headers,
     * execute, then parse into clazz or a generic Gson value.
     */
    private suspend fun sendRequest(
        method: String,
        url: String,
        body: Any?,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        try {
            val fullUrl = buildUrl(url, options, queryParams)
            val jsonBody = body?.let { gson.toJson(it).toByteArray(Charsets.UTF_8) }
            val finalHeaders = buildHeaders(options?.headers, jsonBody != null)

            val resBody = executeWithTimeout(method, fullUrl, jsonBody, finalHeaders)
            // With no class given, this deserializes to Any.
            val result = parseBody(resBody, clazz ?: Any::class.java)

            return if (result != null) Success(result)
            else Failure(GenericError("Empty body or wrong type from [$fullUrl]"))

        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            return Failure(e.toHttpError())
        }
    }

    /**
     * Picks the timeout category from the caller or from NetworkPolicy.classifyUrl. When that
     * category has no total timeout, it runs executeCronet directly on the current context with no
     * limit.
     */
    private suspend fun executeWithTimeout(
        method: String,
        url: String,
        jsonBody: ByteArray?,
        headers: Map<String, String>?,
        progress: ((Long, Long) -> Unit)? = null,
        urlCategory: UrlCategory? = null,
    ): ByteArray {
        val category = urlCategory ?: NetworkPolicy.classifyUrl(url)
        val timeoutMs = requestConfig.timeoutsFor(category).totalMs
            ?: return executeCronet(method, url, jsonBody, headers, progress)
        try {
            // The timed path switches to Dispatchers.IO and bounds the whole call, including
            // waiting for the Cronet callback, by timeoutMs.
            return withContext(Dispatchers.IO) {
                withTimeout(timeoutMs) { executeCronet(method, url, jsonBody, headers, progress) }
            }
        } catch (_: TimeoutCancellationException) {
            // TimeoutCancellationException is itself a CancellationException, so without this
            // conversion the callers' cancellation check would rethrow a timeout instead of
            // returning Failure.
            throw TimeoutError(false, "call timeout after ${timeoutMs}ms")
        }
    }

    /**
     * Suspends until the callback resumes the continuation. The callback gets the shared stream
     * and counters that collect the body, the content length and the progress.
     */
    internal suspend fun executeCronet(
        method: String,
        url: String,
        jsonBody: ByteArray?,
        customHeaders: Map<String, String>?,
        progress: ((Long, Long) -> Unit)? = null,
    ): ByteArray = suspendCancellableCoroutine { continuation ->
        // Check connectivity first
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, which counts as no
        // connection; a connecting network is accepted.
        val activeNetwork = connectivityManager.activeNetworkInfo
        val hasConnection = activeNetwork?.isConnectedOrConnecting == true

        // Fails fast with NoConnectionError before any Cronet request is built, so nothing is
        // started or logged for offline calls.
        if (!hasConnection) {
            continuation.resumeWith(Result.failure(NoConnectionError()))
            return@suspendCancellableCoroutine
        }

        val outputStream = ByteArrayOutputStream()
        // -1 marks the content length as unknown until the callback sets it from the response.
        val totalBytes = Ref.LongRef().apply { element = -1 }
        val downloadedBytes = Ref.LongRef()

        // Start time for debug logging
        val startTime = System.currentTimeMillis()

        // The request details and start time passed here let the callback log the call through
        // logRequest once it completes.
        val callback =
            CronetResponseCallback(
                contentLength = totalBytes,
                bodyStream = outputStream,
                bytesRead = downloadedBytes,
                onProgress = progress,
                owner = this@CronetNetworkClient,
                url = url,
                method = method,
                headers = customHeaders ?: emptyMap(),
                requestBody = jsonBody,
                startedAtMs = startTime,
                continuation = continuation,
            )

        try {
            val requestBuilder = cronetEngine.newUrlRequestBuilder(url, callback, executor).apply {
                setHttpMethod(method)

                // Merge global headers with custom headers (custom headers win on collision)
                val globalHeaders = buildHeaders(url)
                // Auth headers go in first and custom headers second, so a caller header with the
                // same name, Authorization included, replaces the computed one.
                val allHeaders = LinkedHashMap(globalHeaders).apply {
                    customHeaders?.let { putAll(it) }
                }

                // Add all headers
                allHeaders.forEach { (key, value) ->
                    addHeader(key, value)
                }

                // An upload provider is attached only when bytes exist. JSON, form and multipart
                // bodies all travel through this parameter despite its name.
                if (jsonBody != null) {
                    val provider = UploadDataProviders.create(jsonBody)
                    setUploadDataProvider(provider, executor)
                }
            }

            val request = requestBuilder.build()
            // Registered before start so that cancelling the coroutine, including by timeout,
            // cancels the underlying Cronet request.
            continuation.invokeOnCancellation { request.cancel() }
            request.start()
        } catch (e: Exception) {
            // Failures while building or starting the request, such as bad headers or a malformed
            // URL, resume the caller with that exception instead of leaving it suspended.
            continuation.resumeWith(Result.failure(e))
        }
    }

    /**
     * Decodes the bytes as UTF-8 and returns the text itself for String; any other class goes to
     * Gson, which returns null for an empty body and throws on malformed JSON.
     */
    private fun parseBody(bytes: ByteArray, clazz: Class<*>): Any? {
        val bodyString = String(bytes, Charsets.UTF_8)

        if (clazz == String::class.java) return bodyString

        // TypeToken.get(clazz).type gives Gson the raw class, so generic type arguments are not
        // available to the parse.
        return gson.fromJson<Any>(bodyString, TypeToken.get(clazz).type)
    }

    private fun resolveFile(path: String, type: ErrorType): File = resolveStorageFile(context, path, type)

    companion object {
        // Writes one debug entry per call when ApiLog is enabled; runCatching keeps any logging
        // failure from affecting the request result.
        fun logRequest(
            client: CronetNetworkClient,
            method: String,
            fullUrl: String,
            headers: Map<String, String>?,
            jsonBody: ByteArray?,
            responseCode: Int,
            responseBytes: ByteArray?,
            errorTag: String?,
            startedAtMs: Long,
        ) =
            runCatching {
                if (!ApiLog.enabled) return@runCatching

                // Recomputes the auth headers from the URL and lays the request's own headers over
                // them, matching the merge order used in executeCronet.
                val mergedHeaders =
                    client.buildHeaders(fullUrl).toMutableMap().apply { headers?.let { putAll(it) } }

                // Authorization and x-guest-token values are replaced by a placeholder before the
                // snapshot is stored, matching the names case-insensitively.
                val snapshotHeaders =
                    mergedHeaders.mapValues { (key, value) ->
                        if (key.equals("Authorization", ignoreCase = true) ||
                            key.equals("x-guest-token", ignoreCase = true)
                        ) "***redacted***"
                        else value
                    }
                val requestBody = jsonBody?.let {
                    runCatching { LogFormatter.formatBody(client.maxBodySize, fullUrl, it) }.getOrNull()
                }
                // The response is cut to maxBodySize characters after decoding; a decoding failure
                // logs no response body rather than failing the entry.
                val responseBody = responseBytes?.let {
                    runCatching {
                        it.toString(Charsets.UTF_8).take(client.maxBodySize)
                    }
                        .getOrNull()
                }
                // Duration is measured when this entry is written, so it includes the time the
                // callback spent before calling logRequest.
                ApiLog.addCall(
                    DebugApiCall(
                        method = method,
                        url = fullUrl,
                        requestHeaders = snapshotHeaders,
                        requestBody = requestBody,
                        statusCode = responseCode,
                        responseBody = responseBody,
                        durationMs = System.currentTimeMillis() - startedAtMs,
                        error = errorTag,
                        timestamp = startedAtMs,
                        source = "Cronet"
                    )
                )
            }

        // An HTTP 499 (request closed by client) is reported as a lost connection.
        fun Throwable.toHttpError(): ProcessingException {
            // Other HTTP errors pass through unchanged. Everything else is mapped by
            // networkErrorOf.
            if (this is HttpError) {
                if (code == 499) return NoConnectionError()
                return this
            }
            // Any Throwable that is not an HttpError, including Gson parse errors and the missing
            // Content-Disposition error, is mapped here.
            return networkErrorOf(this)
        }
    }

}
