package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import app.coroutine.state.RequestOptions
import retrofit2.Response

/*
* Request API search
* */
internal suspend fun search(
    queryParams: LinkedHashMap<*, *>,
    client : ApiClient,
    config : RequestOptions?
): Response<*> {
    // A per-request baseUrl overrides the client default.
    val baseUrl = config?.baseUrl ?: client.defaultBaseUrl
    // Null-valued params are dropped rather than sent as "null". The rest are sent through
    // toString in insertion order.
    val fields = queryParams.entries
        .filter { it.value != null }
        .associate { it.key.toString() to it.value.toString() }
    if (String::class.java == String::class.java) {
        val service: TextApiService = client.textApi(baseUrl)
        return service.postFormText(
            url = "search",
            fields = fields
        )
    } else {
        val service: JsonApiService = client.jsonApi(baseUrl)
        return service.postForm(
            url = "search",
            fields = fields
        )
    }
}
