/*
 * Holds a word-removal result for a collection: the collection and vocabulary ids, a removed count
 * and a word count.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaCollectionRemoveWordResultDto(
    @SerializedName("collection_id")
    val collectionId: Long? = null,
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("removed_count")
    val removedCount: Int? = null,
    @SerializedName("word_count")
    val wordCount: Int? = null,
)
