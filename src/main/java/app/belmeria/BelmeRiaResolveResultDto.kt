package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Returns null unless the id is present, status is exactly "resolved" and inStore is not false. A
 * missing inStore counts as being in the store.
 */
data class BelmeRiaResolveResultDto(
    @SerializedName("ref") val ref: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("vocabulary_id") val vocabularyId: Long?,
    @SerializedName("in_store") val inStore: Boolean?,
    @SerializedName("word") val word: String?,
    @SerializedName("word_kana") val wordKana: String?,
    @SerializedName("has_audio") val hasAudio: Boolean?,
    @SerializedName("in_notebook") val inNotebook: Boolean?,
) {
    /** The vocabulary id, only when the status is "resolved" and the item is not marked as outside the store. */
    val resolvedVocabularyId: Long?
        get() = vocabularyId
            ?.takeIf { status == "resolved" && inStore != false }
}
