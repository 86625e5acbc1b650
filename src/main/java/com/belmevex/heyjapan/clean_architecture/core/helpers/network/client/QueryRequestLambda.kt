package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions

/**
 * Callable request object: each invoke reuses the same path, headers map and response type, so
 * only the options change between calls.
 */
class QueryRequestLambda(
    private val path: String, private val headers: MutableMap<String, String>, private val responseType: Class<Any>,
    private val mode: Int
): suspend (HttpClient, RequestOptions?) -> Any? {
    // Mode 0 issues a get request, any other mode a delete request
    override suspend fun invoke(client: HttpClient, options: RequestOptions?): Any? = when (mode) {
        0 -> client.get(
            path,
            headers,
            options,
            responseType
        )

        else -> client.delete(
            path,
            headers,
            options,
            responseType
        )
    }
}
