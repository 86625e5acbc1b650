/*
 * Gson model of one sync result: client record id, status and code strings, experience gained, the
 * srsApplied flag and an index.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaSyncResultDto(
    @SerializedName("client_record_id") val clientRecordId: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("code") val code: String? = null,
    @SerializedName("exp_gained") val expGained: Int? = null,
    @SerializedName("srs_applied") val srsApplied: Boolean? = null,
    @SerializedName("index") val index: Int? = null,
)
