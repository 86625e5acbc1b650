/*
 * Carries a record id, vocabulary id and timezone for adding a word. Gson maps each field to a
 * snake_case key, and each defaults to null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaCollectionAddWordRequestDto(
    @SerializedName("client_record_id") val clientRecordId: String? = null,
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("timezone") val timezone: String? = null
)
