package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions
import retrofit2.Response

/**
 * Holds the client, the URL and the query parameters of GET and PUT requests.
 */
class BodyCallContinuation internal constructor(
    private val client: ApiClient,
    private val url: String,
    private val queries: Map<String, Any?>?
) {

    // ── GET ────────────────────────────────────────────────────────────────────

    /**
     * GET to this [url] with query params and optional per-request options.
     * This is a suspending call — no callback.
     *
     * @param responseType Pass [String::class.java] to expect a [String] body;
     *                     any other type goes through the JSON service.
     */
    suspend fun getWithOptions(
        options: RequestOptions? = null,
        responseType: Class<*>,
        trace: RequestTrace? = null
    ): Response<*> {
        // options.baseUrl, when set, replaces this default on both branches below.
        val baseUrl = client.defaultBaseUrl
        val headers = options?.headers ?: emptyMap()
        // A null query map is sent as empty.
        val queries = queries ?: emptyMap()
        return if (responseType == String::class.java) {
            client.textApi(options?.baseUrl ?: baseUrl).getText(url, queries, headers, trace)
        } else {
            client.jsonApi(options?.baseUrl ?: baseUrl).getWithQuery(url, queries, headers, trace)
        }
    }

    // ── PUT ────────────────────────────────────────────────────────────────────

    /**
     * Sends PUT — without a body when body is null, with it otherwise.
     * This is a suspending call — no callback.
     */
    suspend fun putOrPostWithOptions(
        options: RequestOptions? = null,
        body: Any? = null,
        trace: RequestTrace? = null
    ): Response<*> {
        val baseUrl = options?.baseUrl ?: client.defaultBaseUrl
        val headers = options?.headers ?: emptyMap()
        val queries = queries ?: emptyMap()
        val apiServices = client.jsonApi(baseUrl)
        // Both branches send PUT, because postBodyResponse is annotated @PUT. A null body means no
        // request body at all, never a serialized null.
        return if (body == null) {
            apiServices.putWithQuery(url, queries, headers, trace)
        } else {
            apiServices.postBodyResponse(url, body, queries, headers, trace)
        }
    }

    /**
     * Bypasses Retrofit: the relative url and baseUrl go to the Cronet client as is, with body as
     * raw bytes, null for none.
     */
    internal suspend fun executeCronet(
        cronet: CronetNetworkClient,
        baseUrl: String,
        body: ByteArray?,
        headers: Map<String, String>,
        onProgress: ((Long, Long) -> Unit)? = null
    ): Any? {
        // GET without a body, PUT with one, matching the two Retrofit calls above.
        return cronet.executeCronet(if (body == null) "GET" else "PUT", baseUrl + url, body, headers, onProgress)
    }
}
