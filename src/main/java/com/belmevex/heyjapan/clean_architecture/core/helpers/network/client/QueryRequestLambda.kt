package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions

/**
 * Callable request object: each invoke reuses the same path, query map and response type, so
 * only the options change between calls.
 */
class QueryRequestLambda(
    private val path: String, private val queryParams: Map<*, *>?, private val responseType: Class<*>?,
    private val mode: Int
): suspend (HttpClient, RequestOptions?) -> Any? {
    // Mode 0 issues a get request, any other mode a fetch (DELETE with query) request
    override suspend fun invoke(client: HttpClient, options: RequestOptions?): Any? = when (mode) {
        0 -> client.get(
            path,
            queryParams,
            options,
            responseType
        )

        else -> client.fetch(
            path,
            queryParams,
            options,
            responseType
        )
    }
}
