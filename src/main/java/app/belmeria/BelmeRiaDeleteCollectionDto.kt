/*
 * Holds a deleted collection read from JSON by Gson, mapping each snake_case key to a camelCase
 * property through SerializedName.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves its
 * property null, and timestamps stay unparsed strings.
 */
data class BelmeRiaDeleteCollectionDto(
    @SerializedName("collection_id") val collectionId: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null,
    @SerializedName("restore_expires_at") val restoreExpiresAt: String? = null,
    @SerializedName("word_count") val wordCount: Int? = null,
    @SerializedName("restore_deadline_at") val restoreDeadlineAt: String? = null,
)
