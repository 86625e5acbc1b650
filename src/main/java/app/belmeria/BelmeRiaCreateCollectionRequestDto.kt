/*
 * Request body for creating a collection, with fields named in snake_case for Gson.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * All four fields default to null.
 */
data class BelmeRiaCreateCollectionRequestDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("client_record_id")
    val clientRecordId: String? = null,
    @SerializedName("cover_key")
    val coverKey: String? = null,
    @SerializedName("description")
    val description: String? = null,
)
