/*
 * Gson-mapped error body covering error codes, message, detail, paywall source, retry hints,
 * server time and id lists. Every field defaults to null, so any subset of keys parses.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * message is kept as a raw JsonElement, so a string, object or array all parse. statusCode is the
 * only camelCase key here. retryAfterMs and vocabularyId are Long, and pendingVocabIds holds Longs
 * while ids holds strings.
 */
data class BelmeRiaErrorDto(
    @SerializedName("error_code")
    val errorCode: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("message")
    val message: com.google.gson.JsonElement? = null,
    @SerializedName("detail")
    val detail: String? = null,
    @SerializedName("paywall_source")
    val paywallSource: String? = null,
    @SerializedName("retryable")
    val retryable: Boolean? = null,
    @SerializedName("retry_after_ms")
    val retryAfterMs: Long? = null,
    @SerializedName("server_time")
    val serverTime: String? = null,
    @SerializedName("ids")
    val ids: List<String>? = null,
    @SerializedName("statusCode")
    val statusCode: Int? = null,
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("blocked_reason")
    val blockedReason: String? = null,
    @SerializedName("pending_vocab_ids")
    val pendingVocabIds: List<Long>? = null,
    @SerializedName("reason")
    val reason: String? = null,
)
