/*
 * Describes one stored vocabulary word: id, written form, kana, short meaning, JLPT level string,
 * notebook flag and collection ids.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable with a null default, so inNotebook may be null rather than false.
 */
data class BelmeRiaStoreWordDto(
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("word_kana")
    val wordKana: String? = null,
    @SerializedName("mean_short")
    val meanShort: String? = null,
    @SerializedName("jlpt_level")
    val jlptLevel: String? = null,
    @SerializedName("in_notebook")
    val inNotebook: Boolean? = null,
    @SerializedName("collection_ids")
    val collectionIds: List<Long>? = null,
)
