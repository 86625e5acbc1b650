package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.ApiResult
import app.coroutine.state.RequestOptions

/** POST of [body] as JSON (see [HttpClient.send]); the reply is parsed as [clazz]. */
suspend fun HttpClient.post(
    url: String,
    body: Any?,
    queryParams: Map<*, *>?,
    options: RequestOptions?,
    clazz: Class<*>?,
): ApiResult<Any> = send(url, body, queryParams, options, clazz)

/** POST of [body] as JSON with the client's default options. */
suspend fun HttpClient.post(
    url: String,
    body: Any?,
    queryParams: Map<*, *>?,
    clazz: Class<*>?,
): ApiResult<Any> = send(url, body, queryParams, null, clazz)

/** POST of [body] as JSON, the reply parsed as [T]. */
@Suppress("UNCHECKED_CAST")
suspend inline fun <reified T> HttpClient.post(url: String, body: Any?): ApiResult<T> =
    send(url, body, null, null, T::class.java) as ApiResult<T>

/** GET with [queryParams] and the client's default options; the reply is parsed as [clazz]. */
suspend fun HttpClient.get(
    url: String,
    queryParams: Map<*, *>?,
    clazz: Class<*>?,
): ApiResult<Any> = get(url, queryParams, null, clazz)

/** POST of [body] as JSON, the reply parsed as [responseType]. */
@Suppress("UNCHECKED_CAST")
suspend fun <T> HttpClient.post(url: String, body: Any?, responseType: Class<T>): ApiResult<T> =
    send(url, body, null, null, responseType) as ApiResult<T>

/** GET with [queryParams] (none by default), the reply parsed as [responseType]. */
@Suppress("UNCHECKED_CAST")
@JvmName("getTyped")
suspend fun <T> HttpClient.get(url: String, queryParams: Map<*, *>? = null, responseType: Class<T>): ApiResult<T> =
    get(url, queryParams, null, responseType) as ApiResult<T>
