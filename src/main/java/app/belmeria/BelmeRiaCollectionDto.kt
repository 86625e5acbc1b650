/*
 * Describes one collection as JSON with snake_case keys: its id, name, word and due-today counts,
 * cover key, timestamp strings and completed count.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so absent JSON keys stay null.
 */
data class BelmeRiaCollectionDto(
    @SerializedName("collection_id")
    val collectionId: Long? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("word_count")
    val wordCount: Int? = null,
    @SerializedName("due_today_count")
    val dueTodayCount: Int? = null,
    @SerializedName("cover_key")
    val coverKey: String? = null,
    @SerializedName("created_at")
    val createdAt: String? = null,
    @SerializedName("updated_at")
    val updatedAt: String? = null,
    @SerializedName("completed_count")
    val completedCount: Int? = null,
)
