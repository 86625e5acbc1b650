package belmeria

import com.google.gson.annotations.SerializedName

/** Dev quota status. */
data class BelmeRiaDevQuotaDto(
    @SerializedName("limit") val limit: Int? = null,
    @SerializedName("used") val used: Int? = null,
    @SerializedName("queued_count") val queuedCount: Int? = null
)
