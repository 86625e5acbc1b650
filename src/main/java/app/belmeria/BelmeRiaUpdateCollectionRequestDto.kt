package app.belmeria

import com.google.gson.annotations.SerializedName

/** Renames a collection and sets its words (vocabulary ids). */
data class BelmeRiaUpdateCollectionRequestDto(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("vocabulary_ids")
    val vocabularyIds: List<Long>? = null,
)
