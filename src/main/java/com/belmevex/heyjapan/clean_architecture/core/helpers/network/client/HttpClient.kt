package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.ApiResult
import app.coroutine.state.ErrorType
import app.coroutine.state.RequestOptions
import java.util.LinkedHashMap
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

/**
 * The app's HTTP client. Every call returns Success or Failure instead of throwing. A null
 * options uses the client's default base URL and no extra headers; a null clazz lets the client
 * pick the body type.
 */
interface HttpClient {

    /** GET that returns the body as a stream. */
    suspend fun execute(url: String, options: RequestOptions?): ApiResult<Any>

    /** Downloads url into path under the storage root [type]; the result holds the File. */
    suspend fun request(
        url: String,
        path: String,
        type: ErrorType,
        options: RequestOptions?,
        progress: ((Long, Long) -> Unit)? = null
    ): ApiResult<Any>

    /** GET that returns the body as bytes. */
    suspend fun delete(url: String, options: RequestOptions?): ApiResult<Any>

    /** POST with a JSON body. */
    suspend fun send(
        url: String,
        body: Any? = null,
        queryParams: Map<*, *>? = null,
        options: RequestOptions? = null,
        clazz: Class<*>? = null
    ): ApiResult<Any>

    /** POST with query parameters. */
    suspend fun fetch(
        url: String,
        queryParams: Map<*, *>? = null,
        options: RequestOptions? = null,
        clazz: Class<*>? = null
    ): ApiResult<Any>

    /** GET with query parameters. */
    suspend fun get(
        url: String,
        queryParams: Map<*, *>? = null,
        options: RequestOptions? = null,
        clazz: Class<*>? = null
    ): ApiResult<Any>

    /** POST of url-encoded form fields. */
    suspend fun postForm(
        url: String,
        formData: LinkedHashMap<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any>

    /** Multipart POST of the given parts. */
    suspend fun postList(url: String, parts: List<*>, clazz: Class<*>?): ApiResult<Any>

    /** PUT, with a JSON body when body is non-null. */
    suspend fun put(
        url: String,
        body: Any? = null,
        queryParams: Map<*, *>? = null,
        options: RequestOptions? = null,
        clazz: Class<*>? = null
    ): ApiResult<Any>

    /**
     * Entry points for Java callers: each takes the caller's continuation and a mask whose bits
     * null the optional arguments, and returns the result or COROUTINE_SUSPENDED.
     */
    companion object {
        /**
         * Bit 64 of the mask nulls progress; the file always goes under [ErrorType.INTERNAL].
         */
        @JvmStatic
        fun requestWithDefaults(
            httpClient: HttpClient,
            url: String,
            path: String,
            options: RequestOptions?,
            progress: Function2<Long, Long, Unit>?,
            continuation: Continuation<Any?>,
            mask: Int
        ): Any? {
            val onProgress = if ((mask and 64) != 0) null else progress
            return suspend {
                httpClient.request(url, path, ErrorType.INTERNAL, options, onProgress)
            }.startCoroutineUninterceptedOrReturn(continuation)
        }

        /**
         * Only bit 4 is honoured, nulling the query map; options always reach fetch as null.
         */
        @JvmStatic
        fun getWithDefaults(
            httpClient: HttpClient,
            url: String,
            queryParams: Map<*, *>?,
            clazz: Class<*>?,
            continuation: Continuation<Any?>,
            mask: Int
        ): Any? {
            val params = if ((mask and 4) != 0) null else queryParams
            return suspend {
                httpClient.fetch(url, params, null, clazz)
            }.startCoroutineUninterceptedOrReturn(continuation)
        }

        /**
         * Routes to get. Bits 2, 4 and 32 null the query map, options and class.
         */
        @JvmStatic
        fun postWithDefaults(
            httpClient: HttpClient,
            url: String,
            queryParams: Map<*, *>?,
            options: RequestOptions?,
            clazz: Class<*>?,
            continuation: Continuation<Any?>,
            mask: Int
        ): Any? = suspend {
            httpClient.get(
                url,
                if ((mask and 2) != 0) null else queryParams,
                if ((mask and 4) != 0) null else options,
                if ((mask and 32) != 0) null else clazz
            )
        }.startCoroutineUninterceptedOrReturn(continuation)

        /**
         * Bits 2, 4, 8 and 128 null body, query map, options and class; other bits are ignored.
         */
        @JvmStatic
        fun sendWithDefaults(
            httpClient: HttpClient,
            url: String,
            body: Any?,
            queryParams: Map<*, *>?,
            options: RequestOptions?,
            clazz: Class<*>?,
            continuation: Continuation<Any?>,
            mask: Int
        ): Any? = suspend {
            httpClient.send(
                url,
                if ((mask and 2) != 0) null else body,
                if ((mask and 4) != 0) null else queryParams,
                if ((mask and 8) != 0) null else options,
                if ((mask and 128) != 0) null else clazz
            )
        }.startCoroutineUninterceptedOrReturn(continuation)

        /**
         * Same mask layout as sendWithDefaults, but the call ends in put.
         */
        @JvmStatic
        fun putWithDefaults(
            httpClient: HttpClient,
            url: String,
            body: Any?,
            queryParams: Map<*, *>?,
            options: RequestOptions?,
            clazz: Class<*>?,
            continuation: Continuation<Any?>,
            mask: Int
        ): Any? = suspend {
            httpClient.put(
                url,
                if ((mask and 2) != 0) null else body,
                if ((mask and 4) != 0) null else queryParams,
                if ((mask and 8) != 0) null else options,
                if ((mask and 128) != 0) null else clazz
            )
        }.startCoroutineUninterceptedOrReturn(continuation)
    }
}
