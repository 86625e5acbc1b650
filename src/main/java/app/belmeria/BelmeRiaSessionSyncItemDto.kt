/*
 * Attaches a raw JSON payload to a required session id.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * payload stays an untyped JsonElement, so Gson writes it as it is.
 */
data class BelmeRiaSessionSyncItemDto(
    @SerializedName("session_id") val sessionId: Long,
    @SerializedName("payload") val payload: com.google.gson.JsonElement
)
