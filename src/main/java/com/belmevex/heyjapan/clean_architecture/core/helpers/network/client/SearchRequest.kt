package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import api.ApiResponse
import app.coroutine.state.ConnectionState
import app.coroutine.state.RequestOptions

/*
* Request API search
* */
suspend fun ConnectionState.search(
    queryParams: LinkedHashMap<String, Any?>,
    client : ApiClient,
    config : RequestOptions
): ApiResponse {
    // A per-request baseUrl overrides the client default.
    val baseUrl = config.baseUrl ?: client.defaultBaseUrl
    if (String::class.java == String::class.java) {
        val service: TextApiService = client.getTextService(baseUrl)
        // Null-valued params are dropped rather than sent as "null". The rest are sent through
        // toString in insertion order. The ConnectionState serves as the cancellation signal.
        return service.postFormText(
            url = "search",
            params = queryParams.filterValues { it != null }.mapValues { it.value.toString() },
            cancellationSignal = this
        )
    } else {
        val service: JsonApiService = client.getJsonService(baseUrl)
        return service.postForm(
            url = "search",
            params = queryParams.filterValues { it != null }.mapValues { it.value.toString() },
            cancellationSignal = this
        )
    }
}
