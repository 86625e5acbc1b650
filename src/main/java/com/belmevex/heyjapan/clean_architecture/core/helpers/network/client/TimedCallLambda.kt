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
    // Once timeoutMillis passes, the Cronet call is cancelled and
    // TimeoutCancellationException is thrown.
    return withTimeout(timeoutMillis) { client.executeCronet(method, url, body, headers, onProgress) }
}
