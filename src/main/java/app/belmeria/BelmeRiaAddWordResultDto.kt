/*
 * Holds a JSON reply about one vocabulary id, with a result string, a label, a group key,
 * scheduling flags and a total word count.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so callers must handle absent keys.
 */
data class BelmeRiaAddWordResultDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("result") val result: String? = null,
    @SerializedName("memory_label") val memoryLabel: String? = null,
    @SerializedName("group_key") val groupKey: String? = null,
    @SerializedName("is_scheduled") val isScheduled: Boolean? = null,
    @SerializedName("became_due_today") val becameDueToday: Boolean? = null,
    @SerializedName("total_words") val totalWords: Int? = null
)
