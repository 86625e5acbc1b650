package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import vocab.notebook.dialog.ActionDispatcher
import app.proxy.ProxyRequestHandler
import app.coroutine.state.ErrorType
import app.coroutine.state.RequestOptions
import app.text2.SwitchLambda
import java.util.LinkedHashMap

/**
 * Forwards every HttpClient call to the client selected by mode. Body and query requests go
 * through proxyRequestHandler.
 */
class StateHolder(
    val retrofitClient: ApiClient,
    dispatcher: ActionDispatcher,
    val proxyRequestHandler: ProxyRequestHandler,
    val authSession: SwitchLambda
) : HttpClient {

    /**
     * Starts in RETROFIT mode. The lazy client is built only on first use in YANDEX mode.
     */
    var mode: HttpCache = HttpCache.RETROFIT
    val lazyClient: Lazy<HttpClient> = lazy(dispatcher)
    /**
     * Passed to the proxy handler on every dispatch; kind 0 wraps this holder.
     */
    val requestHandler: ApiClient2 = ApiClient2(this, 0)

    fun resolveClient(): HttpClient = when (mode) {
        HttpCache.RETROFIT -> retrofitClient
        HttpCache.YANDEX -> lazyClient.value
    }

    /**
     * The given lambda is wrapped with this holder so the proxy can run the real request.
     */
    suspend fun dispatch(
        url: String,
        requestOptions: RequestOptions,
        preferCache: Boolean,
        httpClient: Function3<*, *, *, *>
    ): Any? = proxyRequestHandler.execute(
        url,
        requestOptions,
        preferCache,
        requestHandler,
        StateValueLambda(httpClient, this, null)
    )

    override suspend fun execute(
        result: String,
        requestOptions: RequestOptions
    ): Any? = resolveClient().execute(result, requestOptions)

    override suspend fun request(
        p0: String,
        p1: String,
        p2: ErrorType,
        p3: RequestOptions,
        p4: Function2<*, *, *>
    ): Any? = resolveClient().request(
        p0,
        p1,
        ErrorType.INTERNAL,
        p3,
        p4
    )

    override suspend fun delete(
        p0: String,
        p1: RequestOptions
    ): Any? = resolveClient().delete(
        p0,
        p1
    )

    override suspend fun send(
        p0: String,
        p1: Any?,
        p2: Map<*, *>?,
        p3: RequestOptions,
        p4: Class<*>
    ): Any? = dispatch(
        p0,
        p3,
        false,
        BodyRequestLambda(p0, p1, p2, p4, null, 0)
    )

    /**
     * Only get passes preferCache true; send, fetch and put pass false. get and fetch otherwise
     * differ only in the lambda's last argument.
     */
    override suspend fun get(
        p0: String,
        p1: Map<*, *>?,
        p2: RequestOptions,
        p3: Class<*>
    ): Any? = dispatch(
        p0,
        p2,
        true,
        QueryRequestLambda(p0, p1, p3, null, 1)
    )

    override suspend fun fetch(
        p0: String,
        p1: Map<*, *>?,
        p2: RequestOptions,
        p3: Class<*>
    ): Any? = dispatch(
        p0,
        p2,
        false,
        QueryRequestLambda(p0, p1, p3, null, 0)
    )

    override suspend fun postForm(
        p0: String,
        p1: LinkedHashMap<*, *>,
        p2: RequestOptions,
        p3: Class<*>
    ): Any? = resolveClient().postForm(
        "search",
        p1,
        p2,
        String::class.java
    )

    override suspend fun postList(
        p0: String,
        p1: List<*>,
        p2: Class<*>
    ): Any? = resolveClient().postList(
        p0,
        p1,
        p2
    )

    override suspend fun put(
        p0: String,
        p1: Any?,
        p2: Map<*, *>?,
        p3: RequestOptions,
        p4: Class<*>
    ): Any? = dispatch(
        p0,
        p3,
        false,
        BodyRequestLambda(p0, p1, p2, p4, null, 1)
    )
}
