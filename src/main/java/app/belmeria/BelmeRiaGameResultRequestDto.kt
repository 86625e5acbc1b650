/*
 * Gathers one finished game's data under snake_case JSON keys: language, timezone, client record
 * id, end reason, per-word results, duration and score.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every field is non-null, so each value must be supplied when the object is built.
 */
data class BelmeRiaGameResultRequestDto(
    @SerializedName("language") val language: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("client_record_id") val clientRecordId: String,
    @SerializedName("end_reason") val endReason: String,
    @SerializedName("results") val results: ArrayList<BelmeRiaGameResultItemDto>,
    @SerializedName("duration_ms") val durationMs: Long,
    @SerializedName("score") val score: Int,
)
