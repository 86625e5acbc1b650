/*
 * Maps a JSON object giving a vocabulary entry's deletion state and restore window, along with
 * nested group counts, a today object and a total word count.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Gson decodes the groups list and today object into their referenced DTO types, and any of them
 * stays null when its key is absent.
 */
data class BelmeRiaDeleteDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("is_deleted") val isDeleted: Boolean? = null,
    @SerializedName("deleted_at") val deletedAt: String? = null,
    @SerializedName("restore_deadline_at") val restoreDeadlineAt: String? = null,
    @SerializedName("restore_days_left") val restoreDaysLeft: Int? = null,
    @SerializedName("groups") val groups: List<BelmeRiaGroupCountDto>? = null,
    @SerializedName("today") val today: BelmeRiaTodayDto? = null,
    @SerializedName("total_words") val totalWords: Int? = null,
)
