/*
 * Gson response shape with server time and day fields, applied and rejected lists, account data, a
 * word list and two flags.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName
import belmeria.BelmeRiaDevAppliedDto

/**
 * Every field is nullable, so a key missing from the JSON leaves null and callers must check each
 * one before use.
 */
data class BelmeRiaDevStateResponseDto(
    @SerializedName("server_time") val serverTime: String?,
    @SerializedName("server_day") val serverDay: String?,
    @SerializedName("day_rollover_at") val dayRolloverAt: String?,
    @SerializedName("applied") val applied: List<BelmeRiaDevAppliedDto>?,
    @SerializedName("rejected") val rejected: List<BelmeRiaDevRejectedDto>?,
    @SerializedName("account") val account: BelmeRiaDevAccountDto?,
    @SerializedName("words") val words: List<BelmeRiaDevWordDto>?,
    @SerializedName("words_truncated") val wordsTruncated: Boolean?,
    @SerializedName("dev_tool") val devTool: Boolean?,
)
