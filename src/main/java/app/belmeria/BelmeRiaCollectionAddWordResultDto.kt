/*
 * Holds the parsed outcome of adding a word. Gson leaves any field null when its JSON key is
 * absent, so callers must handle null.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaCollectionAddWordResultDto(
    @SerializedName("collection_id") val collectionId: Long? = null,
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("result") val result: String? = null,
    @SerializedName("word_count") val wordCount: Int? = null,
    @SerializedName("linked") val linked: Boolean? = null
)
