package belmeria

import com.google.gson.annotations.SerializedName

/** Dev apply result item. */
data class BelmeRiaDevAppliedDto(
    @SerializedName("index") val index: Int? = null,
    @SerializedName("op") val op: String? = null,
    @SerializedName("updated_count") val updatedCount: Int? = null
)
