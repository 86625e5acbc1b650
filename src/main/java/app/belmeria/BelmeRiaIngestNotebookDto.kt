/*
 * Carries two nullable counts from JSON: the total words and the due total.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaIngestNotebookDto(
    @SerializedName("total_words") val totalWords: Int? = null,
    @SerializedName("due_total") val dueTotal: Int? = null
)
