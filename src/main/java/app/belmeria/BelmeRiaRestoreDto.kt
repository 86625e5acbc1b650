/*
 * Maps a restore response by snake_case key: the vocabulary id and mode, labels, scheduling flags,
 * nested today and group-count objects, and a word total.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable, so a partial response still yields an object and readers must handle
 * each missing value.
 */
data class BelmeRiaRestoreDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long?,
    @SerializedName("restore_mode") val restoreMode: String?,
    @SerializedName("memory_label") val memoryLabel: String?,
    @SerializedName("group_key") val groupKey: String?,
    @SerializedName("became_due_today") val becameDueToday: Boolean?,
    @SerializedName("is_scheduled") val isScheduled: Boolean?,
    @SerializedName("today") val today: BelmeRiaTodayDto?,
    @SerializedName("groups") val groups: List<BelmeRiaGroupCountDto>?,
    @SerializedName("total_words") val totalWords: Int?,
)
