package app.reports

import com.google.gson.annotations.SerializedName
import remote.ReportModel

/** Gson target for the reported-content list: the reports of the requested page. */
data class ReportListResponse(
    @SerializedName("reports")
    val reports: List<ReportModel>? = null,
)
