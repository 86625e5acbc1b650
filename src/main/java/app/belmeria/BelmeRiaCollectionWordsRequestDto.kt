package app.belmeria

import com.google.gson.annotations.SerializedName

/** Adds several words (vocabulary ids) to a collection. */
data class BelmeRiaCollectionWordsRequestDto(
    @SerializedName("vocabulary_ids")
    val vocabularyIds: List<Long>? = null,
    @SerializedName("timezone")
    val timezone: String? = null,
)
