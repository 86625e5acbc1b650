package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import android.content.Context
import android.content.pm.ApplicationInfo
import android.net.ConnectivityManager
import callbacks.ConnectivityResetCallback
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.google.gson.Gson
import common.CommonInterceptor
import converters.AppConverterFactory
import errors.attachTimeout
import filters.InterceptorFilter
import interceptors.BaseUrlInterceptor
import interceptors.ClientInterceptor
import json.JsonParser
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import netcore.CallContext
import netcore.CancelledError
import netcore.EmptyBodyError
import netcore.Failure
import app.coroutine.state.HttpError
import netcore.HttpMethod
import netcore.NetworkError
import netcore.NetworkEventListener
import app.coroutine.state.RequestOptions
import app.coroutine.state.Success
import netcore.TimeoutCategory
import netcore.TimeoutConfig
import app.coroutine.state.TimeoutError
import netcore.TimeoutPolicy
import okhttp3.Call
import okhttp3.ConnectionPool
import okhttp3.Dispatcher
import okhttp3.MediaType.Companion.toMediaType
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
    internal val timeoutPolicy = TimeoutPolicy()
    internal val okHttpClient: OkHttpClient
    internal val callFactory: Call.Factory
    internal val retrofitByUrl: ConcurrentHashMap<String, Retrofit> = ConcurrentHashMap()
    internal val gson: Gson
    internal val jsonParser: JsonParser

    init {
        // A client passed in is kept with its own interceptors, but it still gets the event
        // listener, ping interval and connection pool set below.
        val createdClient = httpClient ?: run {
            // Only a stored Boolean true turns logging on. A missing key or a value of any other
            // type counts as false.
            val loggingActive = preferencesHelper.get("test_mode_logging_active") as? Boolean ?: false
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
                .addInterceptor(ClientInterceptor(timeoutPolicy))
                .addInterceptor(ClientInterceptor(context))
                .addInterceptor(BaseUrlInterceptor(preferencesHelper, servers))
                .addInterceptor(CommonInterceptor(0))
                .addInterceptor(httpLogging)
                .build()
        }

        // newBuilder keeps the interceptors and timeouts above. The replacement pool closes idle
        // connections after 30 s, and HTTP/2 connections are pinged every 15 s.
        val clientBuilder = createdClient.newBuilder()
        clientBuilder.eventListenerFactory(NetworkEventListener.FACTORY)
        clientBuilder.pingInterval(15000L, TimeUnit.MILLISECONDS)
        clientBuilder.connectionPool(ConnectionPool(keepAliveDuration = 30000L, timeUnit = TimeUnit.MILLISECONDS))
        this.okHttpClient = clientBuilder.build()

        this.callFactory = Call.Factory { request -> okHttpClient.newCall(request) }

        // Any registration error is swallowed, and the client is then built without the
        // connectivity callback.
        runCatching {
            val connectivityManager = context.getSystemService(ConnectivityManager::class.java)
            connectivityManager?.registerDefaultNetworkCallback(ConnectivityResetCallback(this, 1))
        }

        this.gson = Gson()
        this.jsonParser = JsonParser(this.gson)
    }

    internal fun apiService(baseUrl: String): ApiService =
        retrofitFor(baseUrl).create(ApiService::class.java)

    internal fun altApiService(baseUrl: String): AltApiService =
        retrofitFor(baseUrl).create(AltApiService::class.java)

    private fun retrofitFor(baseUrl: String): Retrofit {
        // On a concurrent map, getOrPut may run this block twice under a race. Only one Retrofit
        // is stored and returned.
        return retrofitByUrl.getOrPut(baseUrl) {
            val builder = Retrofit.Builder()
            builder.baseUrl(baseUrl)
            // Retrofit tries converter factories in the order added, so AppConverterFactory(3) is
            // asked before the per-host one.
            builder.addConverterFactory(AppConverterFactory(3))
            // Echo and audio hosts are not parsed as JSON
            val converterFactory = if (!baseUrl.startsWith("https://postman-echo.com/") &&
                !baseUrl.startsWith("https://audio.example/")
            ) {
                GsonConverterFactory.create(Gson())
            } else {
                AppConverterFactory(0)
            }
            builder.addConverterFactory(converterFactory)
            builder.callFactory(callFactory)
            builder.build()
        }
    }

    private suspend fun execute(
        url: String,
        baseUrl: String,
        mapBody: (Any?) -> Any?,
        call: suspend (CallContext) -> Response<*>
    ): Any {
        // The timeout comes from the category of the full URL. A null callTimeoutMs leaves the
        // call unbounded, on the caller's dispatcher.
        val timeoutMs = timeoutPolicy.configFor(TimeoutPolicy.categoryOf(baseUrl + url)).callTimeoutMs
        val callContext = CallContext(timeoutMs)
        // For example, a 10000 ms call timeout gives a 20000 ms coroutine limit.
        val callTimeout: Long? = timeoutMs?.let { it * 2L }
        return try {
            // With a known timeout the call runs on IO, bounded by twice that timeout
            val response = if (callTimeout == null) {
                call(callContext)
            } else {
                withContext(Dispatchers.IO) {
                    withTimeout(callTimeout) { call(callContext) }
                }
            }

            val rawResponse = response.raw()
            // A 499 status is reported as cancellation before success or error is checked.
            if (rawResponse.code == 499) return Failure(CancelledError())
            if (rawResponse.isSuccessful) {
                val body = mapBody(response.body())
                // A null from mapBody gives EmptyBodyError, whether the body was empty or not of
                // the expected type.
                if (body != null) {
                    Success(body)
                } else {
                    Failure(EmptyBodyError("Empty body or wrong type from [$baseUrl$url]"))
                }
            } else {
                Failure(HttpError(rawResponse.code, response.errorBody()?.string()))
            }
        } catch (timeout: TimeoutCancellationException) {
            Failure(attachTimeout(TimeoutError(4, "call timeout after ${callTimeout}ms", false), callContext.timeoutMs))
        } catch (t: Throwable) {
            Failure(attachTimeout(NetworkError.from(t), callContext.timeoutMs))
        }
    }

    /**
     * Builds a one-off client without the interceptors matched by the filters. options.timeoutMs
     * overrides the read timeout both on that client and in the tagged config. The caller owns the
     * returned stream and must close it.
     */
    override suspend fun stream(endpoint: String, options: RequestOptions): Any {
        val requestBodyString = options.body
        val connectTimeoutMillis = options.timeoutMs
        return try {
            val requestClientBuilder = okHttpClient.newBuilder()
            requestClientBuilder.interceptors().removeAll(InterceptorFilter(8))
            requestClientBuilder.networkInterceptors().removeAll(InterceptorFilter(9))
            if (connectTimeoutMillis != null) {
                requestClientBuilder.readTimeout(connectTimeoutMillis, TimeUnit.MILLISECONDS)
            }
            val requestClient = requestClientBuilder.build()
            val requestBuilder = Request.Builder()
            requestBuilder.url((options.baseUrl ?: defaultBaseUrl) + endpoint)
            var finalCallConfig = timeoutPolicy.configFor(TimeoutCategory.TRANSFER)
            if (connectTimeoutMillis != null) {
                finalCallConfig = TimeoutConfig(
                    finalCallConfig.connectTimeoutMs,
                    connectTimeoutMillis,
                    finalCallConfig.writeTimeoutMs,
                    finalCallConfig.callTimeoutMs
                )
            }
            // The config is stored under Any::class, so only code that reads the tag with that
            // same key sees it.
            requestBuilder.tag(Any::class, finalCallConfig)
            options.headers?.forEach { (key, headerValue) ->
                requestBuilder.addHeader(key, headerValue)
            }
            // A non-empty body makes this a JSON POST. Otherwise the request stays a GET.
            if (!requestBodyString.isNullOrEmpty()) {
                val typedMediaType = "application/json; charset=utf-8".toMediaType()
                requestBuilder.method("POST", requestBodyString.toRequestBody(typedMediaType))
            }
            val response = FirebasePerfOkHttpClient.execute(requestClient.newCall(requestBuilder.build()))
            if (!response.isSuccessful) {
                Failure(HttpError(response.code, response.message))
            } else {
                Success(response.body.byteStream())
            }
        } catch (t: Throwable) {
            Failure(NetworkError.from(t))
        }
    }

    override suspend fun request(
        url: String,
        baseUrl: String,
        method: HttpMethod,
        options: RequestOptions?,
        onProgress: ((Long, Long) -> Unit)?
    ): Any {
        return withContext(Dispatchers.IO, ClientCall(options, this, url, baseUrl, onProgress))
    }

    override suspend fun download(endpoint: String, options: RequestOptions): Any {
        return try {
            val requestClient = okHttpClient
            val requestBuilder = Request.Builder()
            requestBuilder.url((options.baseUrl ?: defaultBaseUrl) + endpoint)
            requestBuilder.tag(Any::class, timeoutPolicy.configFor(TimeoutCategory.TRANSFER))
            val response = FirebasePerfOkHttpClient.execute(requestClient.newCall(requestBuilder.build()))
            if (!response.isSuccessful) {
                Failure(HttpError(response.code, response.message))
            } else {
                Success(response.body.bytes())
            }
        } catch (t: Throwable) {
            Failure(NetworkError.from(t))
        }
    }

    override suspend fun send(
        endpoint: String,
        requestModel: Any?,
        encryptedDataMap: Map<*, *>?,
        options: RequestOptions?,
        responseModel: Class<*>?
    ): Any {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        // A null responseModel falls back to Any here and in get. fetch, submit and postList pass
        // it on as null.
        val modelClass = responseModel ?: Any::class.java
        val call = BodyCall(options, this, encryptedDataMap, responseModel, requestModel, endpoint)
        return execute(endpoint, baseUrl, BodyMapper(this, modelClass, 0), call)
    }

    override suspend fun get(
        endpoint: String,
        decryptableEncryptKeys: Map<*, *>?,
        options: RequestOptions?,
        responseModel: Class<*>?
    ): Any {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        val modelClass = responseModel ?: Any::class.java
        val call = RequestCall(options, responseModel, this, endpoint, decryptableEncryptKeys)
        return execute(endpoint, baseUrl, BodyMapper(this, modelClass, 0), call)
    }

    override suspend fun fetch(
        endpoint: String,
        urlEncodedEncryptKeys: Map<*, *>?,
        options: RequestOptions?,
        responseModel: Class<*>?
    ): Any {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        val call = ClientCall(this, options, urlEncodedEncryptKeys, endpoint)
        return execute(endpoint, baseUrl, BodyMapper(this, responseModel, 1), call)
    }

    override suspend fun post(
        endpoint: String,
        formFields: LinkedHashMap<*, *>,
        options: RequestOptions,
        responseModel: Class<*>?
    ): Any {
        val baseUrl = options.baseUrl ?: defaultBaseUrl
        val call = FormCall(formFields, this, options)
        // The timeout category and error text use the fixed path "search" rather than endpoint,
        // and the body is mapped as a String.
        return execute("search", baseUrl, BodyMapper(this, String::class.java, 0), call)
    }

    override suspend fun postList(endpoint: String, requestModel: List<*>, responseModel: Class<*>?): Any {
        val call = ClientCall(responseModel, this, endpoint, requestModel)
        val mapper = BodyMapper(this, responseModel, 0)
        return execute(endpoint, defaultBaseUrl, mapper, call)
    }

    override suspend fun submit(
        endpoint: String,
        requestModel: Any?,
        encryptedDataMap: Map<*, *>?,
        options: RequestOptions?,
        responseModel: Class<*>?
    ): Any {
        val baseUrl = options?.baseUrl ?: defaultBaseUrl
        val call = RequestCall(this, options, encryptedDataMap, requestModel, endpoint)
        return execute(endpoint, baseUrl, BodyMapper(this, responseModel, 1), call)
    }
}
