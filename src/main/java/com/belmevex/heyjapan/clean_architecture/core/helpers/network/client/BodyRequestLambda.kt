package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions

/**
 * Each invoke passes the same body and query map instances, so changes made to them after
 * construction reach later calls.
 */
class BodyRequestLambda(
    private val path: String, private val body: Any?,
    private val queryParams: Map<*, *>?, private val responseType: Class<*>?,
    private val mode: Int
    ): suspend (HttpClient, RequestOptions?) -> Any? {
    // Mode 0 sends the body, any other mode puts it
    override suspend fun invoke(client: HttpClient, options: RequestOptions?): Any? = when (mode) {

        0 -> client.send(
            path,
            body,
            queryParams,
            options,
            responseType
        )

        else -> client.put(
            path,
            body,
            queryParams,
            options,
            responseType
        )
    }
}
