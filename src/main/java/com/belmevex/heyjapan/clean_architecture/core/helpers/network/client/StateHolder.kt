/*
 * Routes HTTP calls to one of two transports chosen by the shared mode field: RETROFIT uses the
 * given ApiClient, and CRONET uses the client that the dispatcher builds. send, get, fetch and put
 * go through the proxy handler, which receives the current mode and switchMode, so a retry on the
 * other transport moves later calls to it as well. All other calls go straight to whichever
 * transport mode names when they are made.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import vocab.notebook.dialog.ActionDispatcher
import app.proxy.ProxyRequestHandler
import app.coroutine.state.ApiResult
import app.coroutine.state.ErrorType
import app.coroutine.state.RequestOptions
import app.text2.SwitchLambda
import java.util.LinkedHashMap

/**
 * The dispatcher is not kept as a field; it is only called from lazyClient.
 */
class StateHolder(
    val retrofitClient: ApiClient,
    dispatcher: ActionDispatcher,
    val proxyRequestHandler: ProxyRequestHandler,
    val authSession: SwitchLambda
) : HttpClient {

    /**
     * Starts in RETROFIT mode. The lazy client is built only on first use in CRONET mode.
     */
    var mode: HttpCache = HttpCache.RETROFIT
    /**
     * The result is cast to HttpClient when it is first read, so a dispatcher returning another
     * type fails on the first CRONET call, not here.
     */
    @Suppress("UNCHECKED_CAST")
    val lazyClient: Lazy<HttpClient> = lazy { dispatcher.invoke() as HttpClient }

    fun resolveClient(): HttpClient = clientFor(mode)

    /**
     * Takes the mode as an argument so either transport can be reached without changing mode.
     */
    fun clientFor(mode: HttpCache): HttpClient = when (mode) {
        HttpCache.RETROFIT -> retrofitClient
        HttpCache.CRONET -> lazyClient.value
    }

    /**
     * A transport that the proxy switches to becomes this holder's mode, and authSession saves
     * the choice.
     */
    private fun switchMode(newMode: HttpCache) {
        // mode changes before authSession runs, so resolveClient already returns the new transport
        // while the choice is being saved.
        mode = newMode
        authSession.invoke(newMode)
    }

    /**
     * The request runs through the proxy, which may retry it on the other transport.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun dispatch(
        url: String,
        requestOptions: RequestOptions?,
        preferCache: Boolean,
        request: suspend (HttpClient, RequestOptions?) -> Any?
    ): ApiResult<Any> = proxyRequestHandler.execute(
        url,
        requestOptions,
        preferCache,
        mode,
        ::switchMode,
        StateValueLambda(request, this)
    ) as ApiResult<Any>

    /**
     * execute, request, delete, postForm and postList skip the proxy: they get no retry on the
     * other transport and never change mode.
     */
    override suspend fun execute(
        url: String,
        options: RequestOptions?
    ): ApiResult<Any> = resolveClient().execute(url, options)

    override suspend fun request(
        url: String,
        path: String,
        type: ErrorType,
        options: RequestOptions?,
        progress: ((Long, Long) -> Unit)?
    ): ApiResult<Any> = resolveClient().request(
        url,
        path,
        type,
        options,
        progress
    )

    override suspend fun delete(
        url: String,
        options: RequestOptions?
    ): ApiResult<Any> = resolveClient().delete(
        url,
        options
    )

    /**
     * send and put build the same BodyRequestLambda apart from its last argument, 0 here and 1 in
     * put; the body and query parameters travel only inside the lambda.
     */
    override suspend fun send(
        url: String,
        body: Any?,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> = dispatch(
        url,
        options,
        false,
        BodyRequestLambda(url, body, queryParams, clazz, 0)
    )

    /**
     * Only get passes preferCache true; send, fetch and put pass false. get and fetch otherwise
     * differ only in the lambda's mode.
     */
    override suspend fun get(
        url: String,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> = dispatch(
        url,
        options,
        true,
        QueryRequestLambda(url, queryParams, clazz, 0)
    )

    override suspend fun fetch(
        url: String,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> = dispatch(
        url,
        options,
        false,
        QueryRequestLambda(url, queryParams, clazz, 1)
    )

    override suspend fun postForm(
        url: String,
        formData: LinkedHashMap<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> = resolveClient().postForm(
        url,
        formData,
        options,
        clazz
    )

    override suspend fun postList(
        url: String,
        parts: List<*>,
        clazz: Class<*>?
    ): ApiResult<Any> = resolveClient().postList(
        url,
        parts,
        clazz
    )

    override suspend fun put(
        url: String,
        body: Any?,
        queryParams: Map<*, *>?,
        options: RequestOptions?,
        clazz: Class<*>?
    ): ApiResult<Any> = dispatch(
        url,
        options,
        false,
        BodyRequestLambda(url, body, queryParams, clazz, 1)
    )
}
