/*
 * Plain record of one queued request: its path, optional query JSON, payload JSON, queue time,
 * attempt count and last error.
 */
package app.belmeria

data class BelmeRiaOutboxEntity(
    val clientRecordId: String,
    val ownerKey: String,
    val type: String,
    val sessionId: String?,
    val path: String,
    val queryJson: String?,
    val payloadJson: String,
    val sessionDay: String?,
    val queuedAt: Long,
    val attemptCount: Int,
    val lastError: String?
)
