/*
 * Request body that pairs a vocabulary id with a timezone string, both required.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Both fields are non-null, so every request built from this class carries both keys.
 */
data class BelmeRiaAddWordRequestDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long,
    @SerializedName("timezone") val timezone: String
)
