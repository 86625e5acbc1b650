/*
 * Gson writes each property under its snake_case key. All six fields are nullable with null
 * defaults, and items holds BelmeRiaIngestItemDto entries.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaIngestRequestDto(
    @SerializedName("client_record_id")
    val clientRecordId: String? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
    @SerializedName("occurred_at")
    val occurredAt: Long? = null,
    @SerializedName("source_type")
    val sourceType: String? = null,
    @SerializedName("source_id")
    val sourceId: String? = null,
    @SerializedName("items")
    val items: List<BelmeRiaIngestItemDto>? = null,
)
