/*
 * Gson-mapped report outcome: the new report id and whether the item was already reported.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaReportResultDto(
    @SerializedName("report_id")
    val reportId: Long? = null,
    @SerializedName("already_reported")
    val alreadyReported: Boolean? = null,
)
