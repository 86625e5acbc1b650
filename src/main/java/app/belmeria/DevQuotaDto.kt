package app.belmeria

import com.google.gson.annotations.SerializedName

/** The word quota the developer state reports for an account; any field may be missing. */
data class DevQuotaDto(
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("used") val used: Int? = null,
    @SerializedName("queued_count") val queuedCount: Int? = null,
)
