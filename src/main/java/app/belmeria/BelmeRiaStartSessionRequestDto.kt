/*
 * Holds a session start request. Every field except source is non-null and has no default, so each
 * call must supply language, timezone, type, mode and client record id.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaStartSessionRequestDto(
    @SerializedName("language") val language: String,
    @SerializedName("timezone") val timezone: String,
    @SerializedName("type") val type: String,
    @SerializedName("mode") val mode: String,
    @SerializedName("source") val source: BelmeRiaSessionSourceRefDto?,
    @SerializedName("client_record_id") val clientRecordId: String
)
