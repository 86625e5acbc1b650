package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions

/**
 * Each invoke passes the same body and headers map instances, so changes made to them after
 * construction reach later calls.
 */
class BodyRequestLambda(
    private val path: String, private val body: Any,
    private val headers: MutableMap<String, String>, private val responseType: Class<Any>,
    private val mode: Int
    ): suspend (HttpClient, RequestOptions?) -> Any? {
    // Mode 0 sends the body, any other mode puts it
    override suspend fun invoke(client: HttpClient, options: RequestOptions?): Any? = when (mode) {

        0 -> client.send<Any>(
            path,
            body,
            headers,
            options,
            responseType
        )

        else -> client.put<Any>(
            path,
            body,
            headers,
            options,
            responseType
        )
    }
}
