package app.belmeria

import Qh.b_2

/**
 * Every field is nullable. memoryLabel and the URLs stay raw strings, so consumers must handle
 * unknown or empty values.
 */
data class BelmeRiaLessonWordDto(
    @b_2("vocabulary_id") val vocabularyId: Long? = null,
    @b_2("word") val word: String? = null,
    @b_2("word_kana") val wordKana: String? = null,
    @b_2("word_romaji") val wordRomaji: String? = null,
    @b_2("mean") val mean: String? = null,
    @b_2("audio_url") val audioUrl: String? = null,
    @b_2("image_url") val imageUrl: String? = null,
    @b_2("in_notebook") val inNotebook: Boolean? = null,
    @b_2("memory_label") val memoryLabel: String? = null,
    @b_2("is_favorite") val isFavorite: Boolean? = null,
)
