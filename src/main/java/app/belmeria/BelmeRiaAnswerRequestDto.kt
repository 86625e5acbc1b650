package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaAnswerRequestDto(
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("result")
    val result: String? = null,
    @SerializedName("is_retry_round")
    val isRetryRound: Boolean? = null,
    @SerializedName("client_record_id")
    val clientRecordId: String? = null,
    @SerializedName("answered_at")
    val answeredAt: String? = null,
    @SerializedName("response_time_ms")
    val responseTimeMs: Long? = null,
)
