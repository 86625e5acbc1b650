/*
 * Holds a sync reply: applied, duplicate, rejected and retry counts, an exp total, a refresh flag,
 * per-item results and a server time string.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every field may be null when the JSON omits it.
 */
data class BelmeRiaSyncResponseDto(
    @SerializedName("applied_count")
    val appliedCount: Int? = null,
    @SerializedName("duplicate_count")
    val duplicateCount: Int? = null,
    @SerializedName("rejected_count")
    val rejectedCount: Int? = null,
    @SerializedName("retry_count")
    val retryCount: Int? = null,
    @SerializedName("exp_total")
    val expTotal: Int? = null,
    @SerializedName("refresh_hint")
    val refreshHint: Boolean? = null,
    @SerializedName("results")
    val results: List<BelmeRiaSyncResultDto>? = null,
    @SerializedName("server_time")
    val serverTime: String? = null,
)
