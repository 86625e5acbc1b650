package com.belmevex.heyjapan.clean_architecture.core.helpers.network.client

import kotlinx.coroutines.withTimeout

/**
 * Helper để wrap controlled call bằng withTimeout.
 */
internal suspend fun timedCall(
    timeoutMillis: Long,
    client: CronetNetworkClient,
    url: String,
    method: String,
    body: ByteArray?,
    headers: Map<String, String>,
    onProgress: ((Long, Long) -> Unit)?
): Any? {
    // Once timeoutMillis passes, the RequestCall block is cancelled and
    // TimeoutCancellationException is thrown.
    return withTimeout(timeoutMillis, RequestCall(client, url, method, body, headers, onProgress))
}
