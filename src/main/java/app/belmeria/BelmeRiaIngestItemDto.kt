/*
 * Pairs a vocabulary id with an outcome string, both nullable and read from JSON.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaIngestItemDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("outcome") val outcome: String? = null
)
