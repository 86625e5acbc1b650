/*
 * Forms the JSON body for a migration import, carrying a client record id, a timezone string and
 * the items to import.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName
import belmeria.BelmeRiaMigrationItemDto

/**
 * Gson skips null fields by default, so unset properties are left out of the serialized body.
 */
data class BelmeRiaMigrationImportRequestDto(
    @SerializedName("client_record_id") val clientRecordId: String? = null,
    @SerializedName("timezone") val timezone: String? = null,
    @SerializedName("items") val items: List<BelmeRiaMigrationItemDto>? = null,
)
