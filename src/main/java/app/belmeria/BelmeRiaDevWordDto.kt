/*
 * Gson shape for one word's state: level, completion and mastery, due date and days, lapses,
 * scheduling and queue position, favorite and deletion flags, and two labels.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, and due_at and deleted_at stay raw strings, so any date parsing is left
 * to callers.
 */
data class BelmeRiaDevWordDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long?,
    @SerializedName("word") val word: String?,
    @SerializedName("level") val level: Int?,
    @SerializedName("completed") val completed: Boolean?,
    @SerializedName("has_reached_mastery") val hasReachedMastery: Boolean?,
    @SerializedName("due_at") val dueAt: String?,
    @SerializedName("due_in_days") val dueInDays: Int?,
    @SerializedName("lapses") val lapses: Int?,
    @SerializedName("rescheduled_at_current_level") val rescheduledAtCurrentLevel: Boolean?,
    @SerializedName("is_scheduled") val isScheduled: Boolean?,
    @SerializedName("queue_position") val queuePosition: Int?,
    @SerializedName("is_favorite") val isFavorite: Boolean?,
    @SerializedName("favorite_activated") val favoriteActivated: Boolean?,
    @SerializedName("is_deleted") val isDeleted: Boolean?,
    @SerializedName("deleted_at") val deletedAt: String?,
    @SerializedName("restore_days_left") val restoreDaysLeft: Int?,
    @SerializedName("memory_label") val memoryLabel: String?,
    @SerializedName("group_key") val groupKey: String?,
)
