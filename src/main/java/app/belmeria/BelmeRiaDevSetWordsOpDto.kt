/*
 * Gson body for the "set_words" op: a list of vocabulary ids plus optional level, due-in-days,
 * completed, mastery and scheduled values.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaDevSetWordsOpDto(
    @SerializedName("op")
    val op: String = "set_words",
    @SerializedName("vocabulary_ids")
    val vocabularyIds: List<Long>,
    @SerializedName("level")
    val level: Int? = null,
    @SerializedName("due_in_days")
    val dueInDays: Int?,
    @SerializedName("completed")
    val completed: Boolean? = null,
    @SerializedName("has_reached_mastery")
    val hasReachedMastery: Boolean? = null,
    @SerializedName("scheduled")
    val scheduled: Boolean? = null
)
