/*
 * Pairs a vocabulary id with a reason string, both nullable and read from JSON.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaIngestRejectedDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("reason") val reason: String? = null
)
