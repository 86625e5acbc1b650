/*
 * Gson model of one lesson word: vocabulary id, written, kana and romaji forms, meaning, audio and
 * image URLs, and the inNotebook, memoryLabel and isFavorite values.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Each field is nullable with a null default, so any of them may be missing.
 */
data class BelmeRiaLessonWordDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("word") val word: String? = null,
    @SerializedName("word_kana") val wordKana: String? = null,
    @SerializedName("word_romaji") val wordRomaji: String? = null,
    @SerializedName("mean") val mean: String? = null,
    @SerializedName("audio_url") val audioUrl: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("in_notebook") val inNotebook: Boolean? = null,
    @SerializedName("memory_label") val memoryLabel: String? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean? = null,
)
