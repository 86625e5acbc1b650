/*
 * Records the kind, duration, optional HTTP status and error of one call.
 */
package com.belmevex.heyjapan.utils.retrofit.network_retrofit

data class LegacyCallOutcome(
    val kind: LegacyCallKind,
    val elapsedMs: Long,
    val statusCode: Int?,
    val error: String?
)
