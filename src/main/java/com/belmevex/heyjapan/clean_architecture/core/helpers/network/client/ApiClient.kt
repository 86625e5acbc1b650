package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import android.net.Network
import app.coroutine.state.ApiResult
import app.coroutine.state.ErrorType
import app.coroutine.state.Failure
import app.coroutine.state.GenericError
import app.coroutine.state.HttpError
import app.coroutine.state.NetworkPolicy
import app.coroutine.state.NetworkTimeoutBudget
import app.coroutine.state.NoConnectionError
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import app.coroutine.state.TimeoutError
import app.coroutine.state.UrlCategory
import app.util9.SharedUtils
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import java.io.File
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import app.prefs.PreferencesHelper
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.support2.SystemInfoHelper

/**
 * Network client built on OkHttp and Retrofit. Public calls return Success or Failure instead of
 * throwing, and Retrofit instances are cached per base URL.
 */
class ApiClient(
    internal val context: Context,
    internal val defaultBaseUrl: String,
    httpClient: OkHttpClient? = null,
    preferencesHelper: PreferencesHelper,
    systemInfoHelper: SystemInfoHelper
) : HttpClient {
    internal val timeoutPolicy = NetworkPolicy()
    internal val okHttpClient: OkHttpClient
    internal val callFactory: Call.Factory
    internal val retrofitByUrl: ConcurrentHashMap<String, Retrofit> = ConcurrentHashMap()
    internal val gson: Gson
    internal val jsonParser: JsonParser

    init {
        // A client passed in is kept with its own interceptors, but it still gets the ping
        // interval and connection pool set below.
        val createdClient = httpClient ?: run {
            // Only a stored Boolean true turns logging on. A missing key or a value of any other
            // type counts as false.
            val loggingActive = preferencesHelper.getValue("test_mode_logging_active") as? Boolean ?: false
            val httpLogging = HttpLoggingInterceptor()
            // Full bodies are logged when the app is debuggable or test logging is on. Otherwise
            // nothing is logged.
            httpLogging.level = if ((systemInfoHelper.context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0 || loggingActive) {
                HttpLoggingInterceptor.Level.BODY
            } else {
                HttpLoggingInterceptor.Level.NONE
            }
            val servers = listOf(defaultBaseUrl, "https://api-proxy.example/appApiProxy/")
            val dispatcher = Dispatcher()
            // Raised from OkHttp's default of 5, so more calls to the same host can run at once.
            dispatcher.maxRequestsPerHost = 16
            OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .writeTimeout(5000L, TimeUnit.MILLISECONDS)
                .addInterceptor(TimeoutInterceptor(timeoutPolicy))
                .addInterceptor(AuthHeaderInterceptor(context, servers))
                .addInterceptor(httpLogging)
                .build()
        }

        // newBuilder keeps the interceptors and timeouts above. The replacement pool closes idle
        // connections after 30 s, and HTTP/2 connections are pinged every 15 s.
        val clientBuilder = createdClient.newBuilder()
        clientBuilder.pingInterval(15000L, TimeUnit.MILLISECONDS)
        clientBuilder.connectionPool(ConnectionPool(5, 30000L, TimeUnit.MILLISECONDS))
        this.okHttpClient = clientBuilder.build()

        this.callFactory = Call.Factory { request -> okHttpClient.newCall(request) }

        // Pooled connections belong to the network they were opened on, so they are dropped when
        // the default network changes. Any registration error is swallowed, and the client is then
        // built without the connectivity callback.
        runCatching {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            connectivityManager?.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network) {
                    okHttpClient.connectionPool.evictAll()
                }

                override fun onLost(network: Network) {
                    okHttpClient.connectionPool.evictAll()
                }
            })
        }

        this.gson = Gson()
        this.jsonParser = JsonParser(this.gson)
    }

    internal fun jsonApi(baseUrl: String): JsonApiService =
        retrofitFor(baseUrl).create(JsonApiService::class.java)

    internal fun textApi(baseUrl: String): TextApiService =
        retrofitFor(baseUrl).create(TextApiService::class.java)

    private fun retrofitFor(baseUrl: String): Retrofit {
        // On a concurrent map, getOrPut may run this block twice under a race. Only one Retrofit
        // is stored and returned.
        return retrofitByUrl.getOrPut(baseUrl) {
            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            // Retrofit tries converter factories in the order added, so the String converter is
            // asked before the per-host one.
            builder.addConverterFactory(StringConverterFactory(false))
            // Echo and audio hosts are not parsed as JSON
            val converterFactory = if (!baseUrl.startsWith("https://postman-echo.com/") &&
                !baseUrl.startsWith("https://audio.example/")
            ) {
                GsonConverterFactory.create(Gson())
            } else {
                StringConverterFactory(true)
            }
            builder.addConverterFactory(converterFactory)
            builder.callFactory(callFactory)
            builder.build()
        }
    }

    private fun queryMap(queryParams: Map<*, *>?): Map<String, Any?>? =
        queryParams?.entries?.associate { it.key.toString() to it.value }

    private suspend fun execute(
        url: String,
        baseUrl: String,
        mapBody: (Any?) -> Any?,
        call: suspend () -> Response<*>
    ): ApiResult<Any> {
        // The timeout comes from the category of the full URL. A null total leaves the call
        // unbounded, on the caller's dispatcher.
        val timeoutMs = timeoutPolicy.timeoutsFor(NetworkPolicy.classifyUrl(baseUrl + url)).totalMs
        // For example, a 10000 ms call timeout gives a 20000 ms coroutine limit.
        val callTimeout: Long? = timeoutMs?.let { it * 2L }
        return try {
            // With a known timeout the call runs on IO, bounded by twice that timeout
            val response = if (callTimeout == null) {
                call()
            } else {
                withContext(Dispatchers.IO) {
                    withTimeout(callTimeout) { call() }
                }
            }

            val rawResponse = response.raw()
            // A 499 status (request closed by client) is reported as a lost connection before
            // success or error is checked.
            if (rawResponse.code == 499) return Failure(NoConnectionError())
            if (rawResponse.isSuccessful) {
                val body = mapBody(response.body())
                // A null from mapBody is a failure, whether the body was empty or not of the
                // expected type.
                if (body != null) {
                    Success(body)
                } else {
                    Failure(GenericError("Empty body or wrong type from [$baseUrl$url]"))
                }
            } else {
                Failure(HttpError(rawResponse.code, response.errorBody()?.string()))
            }
        } catch (timeout: TimeoutCancellationException) {
            Failure(TimeoutError(false, "call timeout after ${callTimeout}ms"))
        } catch (cancelled: CancellationException) {
            // A cancelled caller stops here; a failure would let a replaced load go on and overwrite its successor.
            throw cancelled
        } catch (t: Throwable) {
            Failure(networkErrorOf(t))
        }
    }

    /**
     * GET that hands back the body stream. Builds a one-off client without the logging
     * interceptor, which would read the whole body. options.timeoutInMillis overrides the read
     * timeout. The caller owns the returned stream and must close it.
     */
    override suspend fun execute(url: String, options: RequestOptions?): ApiResult<Any> {
        val requestBodyString = options?.body
        val readTimeoutMillis = options?.timeoutInMillis
        return try {
            val requestClientBuilder = okHttpClient.newBuilder()
            requestClientBuilder.interceptors().removeAll { it is HttpLoggingInterceptor }
            requestClientBuilder.networkInterceptors().removeAll { it is HttpLoggingInterceptor }
            if (readTimeoutMillis != null) {
                requestClientBuilder.readTimeout(readTimeoutMillis, TimeUnit.MILLISECONDS)
            }
            val requestClient = requestClientBuilder.build()
            val requestBuilder = Request.Builder()
            requestBuilder.url((options?.baseUrl ?: defaultBaseUrl) + url)
            var finalCallConfig = timeoutPolicy.timeoutsFor(UrlCategory.LONG)
            if (readTimeoutMillis != null) {
                finalCallConfig = finalCallConfig.copy(readMs = readTimeoutMillis)
            }
            // TimeoutInterceptor reads this tag in place of the URL's own budget.
            requestBuilder.tag(NetworkTimeoutBudget::class.java, finalCallConfig)
            options?.headers?.forEach { (key, headerValue) ->
                requestBuilder.addHeader(key, headerValue)
            }
            // A non-empty body makes this a JSON POST. Otherwise the request stays a GET.
            if (!requestBodyString.isNullOrEmpty()) {
                val typedMediaType = "application/json; charset=utf-8".toMediaType()
                requestBuilder.method("POST", requestBodyString.toRequestBody(typedMediaType))
            }
            val response = withContext(Dispatchers.IO) {
                FirebasePerfOkHttpClient.execute(requestClient.newCall(requestBuilder.build()))
            }
            val body = response.body
            if (!response.isSuccessful || body == null) {
                response.close()
                Failure(HttpError(response.code, response.message))
            } else {
                Success(body.byteStream())
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Failure(networkErrorOf(t))
        }
    }

    /**
     * Downloads url into path under the storage root [type]. The result holds the written File.
     */
    override suspend fun request(
        url: String,
        path: String,
        type: ErrorType,
        options: RequestOptions?,
        progress: ((Long, Long) -> Unit)?
    ): ApiResult<Any> {
        val dest = resolveStorageFile(context, path, type)
        return downloadToFile((options?.baseUrl ?: defaultBaseUrl) + url, dest, progress)
    }

    /**
     * Streams fullUrl into dest, reporting (bytes read, content length or -1) as it goes. The
     * file is written atomically, so a failed download leaves no partial file behind.
     */
    internal suspend fun downloadToFile(
        fullUrl: String,
        dest: File,
        onProgress: ((Long, Long) -> Unit)?
    ): ApiResult<Any> = withContext(Dispatchers.IO) {
        try {
            val requestBuilder = Request.Builder().url(fullUrl)
            requestBuilder.tag(NetworkTimeoutBudget::class.java, timeoutPolicy.timeoutsFor(UrlCategory.LONG))
            val response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(requestBuilder.build()))
            response.use {
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    return@withContext Failure(HttpError(response.code, response.message))
                }
                val total = body.contentLength()
                SharedUtils.writeFileAtomically(dest) { output ->
                    body.byteStream().use { input ->
                        val buffer = ByteArray(64 * 1024)
                        var read = 0L
                        while (true) {
                            val n = input.read(buffer)
                            if (n == -1) break
                            output.write(buffer, 0, n)
                            read += n
                            onProgress?.invoke(read, total)
                        }
                    }
                }
            }
            Success(dest)
        } catch (t: Throwable) {
            if (t is kotlinx.coroutines.CancellationException) throw t
            Failure(networkErrorOf(t))
        }
    }

    /** GET of url; the result holds the body bytes. */
    override suspend fun delete(url: String, options: RequestOptions?): ApiResult<Any> {
        return try {
            val requestBuilder = Request.Builder()
            requestBuilder.url((options?.baseUrl ?: defaultBaseUrl) + url)
            requestBuilder.tag(NetworkTimeoutBudget::class.java, timeoutPolicy.timeoutsFor(UrlCategory.LONG))
            val response = withContext(Dispatchers.IO) {
                FirebasePerfOkHttpClient.execute(okHttpClient.newCall(requestBuilder.build()))
            }
            response.use {
                val body = response.body
                if (!response.isSuccessful || body == null) {
                    Failure(HttpError(response.code, response.message))
                } else {
                    Success(withContext(Dispatchers.IO) { body.bytes() })
                }
            }
        } catch (t: Throwable) {
            if (t is CancellationException) throw t
            Failure(networkErrorOf(t))
        }
    }

    override suspend fun send(
        url: String,
        body: Any?,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        // A null class falls back to Any, here and in get.
        val modelClass = clazz ?: Any::class.java
        val call = QueryCallContinuation(this, url, queryMap(queryParams), modelClass, body)
        return execute(url, baseUrl, ChoiceHolder(this, modelClass, 0)) { call(options) }
    }

    override suspend fun get(
        url: String,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        val modelClass = clazz ?: Any::class.java
        val call = BodyCallContinuation(this, url, queryMap(queryParams))
        return execute(url, baseUrl, ChoiceHolder(this, modelClass, 0)) {
            call.getWithOptions(options, modelClass)
        }
    }

    /** DELETE with query parameters; the raw body is parsed into clazz. */
    override suspend fun fetch(
        url: String,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        val call = ApiCallContinuation(this, url, queryMap(queryParams))
        return execute(url, baseUrl, ChoiceHolder(this, clazz ?: Any::class.java, 1)) {
            call.deleteWithOptions(options)
        }
    }

    override suspend fun postForm(
        url: String,
        formData: LinkedHashMap<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        // The timeout category and error text use the fixed path "search" rather than url,
        // and the body is mapped as a String.
        return execute("search", baseUrl, ChoiceHolder(this, String::class.java, 0)) {
            search(formData ?: LinkedHashMap<Any?, Any?>(), this, options)
        }
    }

    override suspend fun postList(url: String, parts: List<*>, clazz: Class<*>?): ApiResult<Any> {
        val modelClass = clazz ?: Any::class.java
        val call = ApiCallContinuation(this, url, null)
        return execute(url, defaultBaseUrl, ChoiceHolder(this, modelClass, 0)) {
            call.postMultipart(modelClass, parts.filterIsInstance<MultipartBody.Part>())
        }
    }

    /** PUT, with a JSON body when body is non-null; the raw body is parsed into clazz. */
    override suspend fun put(
        url: String,
        body: Any?,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        val call = BodyCallContinuation(this, url, queryMap(queryParams))
        return execute(url, baseUrl, ChoiceHolder(this, clazz ?: Any::class.java, 1)) {
            call.putOrPostWithOptions(options, body)
        }
    }
}
