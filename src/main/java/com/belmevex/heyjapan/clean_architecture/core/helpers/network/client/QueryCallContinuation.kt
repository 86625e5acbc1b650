/*
 * Sends a POST to its url, choosing among four service calls on the two values fixed at
 * construction. If responseType is String::class.java, the call goes to the text service and
 * returns a String body, and any other type goes to the JSON service. A null body sends only the
 * query params, while a non-null body is sent as the request body.
 */
package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions
import retrofit2.Response

class QueryCallContinuation internal constructor(
    private val client: ApiClient,
    private val url: String,
    private val queries: Map<String, Any?>?,
    private val responseType: Class<*>,
    private val body: Any?
) {

    /**
     * Executes the POST query request.
     * This is a suspending call — no callback.
     */
    suspend operator fun invoke(
        options: RequestOptions? = null,
        trace: RequestTrace? = null
    ): Response<*> {
        val headers = options?.headers ?: emptyMap()
        val queries = queries ?: emptyMap()
        // A base URL set in options replaces the client default, and the chosen base selects which
        // service instance the client returns.
        val baseUrl = options?.baseUrl ?: client.defaultBaseUrl

        return if (responseType == String::class.java) {
            val api = client.textApi(baseUrl)
            if (body == null) {
                api.postQueryText(url, queries, headers, trace)
            } else {
                api.postBodyText(url, body, queries, headers, trace)
            }
        } else {
            val api = client.jsonApi(baseUrl)
            if (body == null) {
                api.postWithQuery(url, queries, headers, trace)
            } else {
                api.postBody(url, body, queries, headers, trace)
            }
        }
    }
}
