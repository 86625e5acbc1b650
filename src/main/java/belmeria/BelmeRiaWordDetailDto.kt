/*
 * Holds one word's detail record as Gson reads it from JSON. Every field is nullable and defaults
 * to null, so a missing key leaves that field empty. Nested audio, example and source objects are
 * read through their own DTO types.
 */
package belmeria

import com.google.gson.annotations.SerializedName
import app.belmeria.BelmeRiaWordExampleDto
import app.belmeria.BelmeRiaWordSourceDto

/**
 * Because every parameter has a default, Kotlin also generates a no-argument constructor on the
 * JVM, which Gson can use when building instances.
 */
data class BelmeRiaWordDetailDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("word") val word: String? = null,
    @SerializedName("word_kana") val wordKana: String? = null,
    @SerializedName("word_romaji") val wordRomaji: String? = null,
    @SerializedName("part_of_speech") val partOfSpeech: String? = null,
    @SerializedName("mean") val mean: String? = null,
    @SerializedName("audio_url") val audioUrl: String? = null,
    @SerializedName("audio") val audio: BelmeRiaWordAudioDto? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("examples") val examples: List<BelmeRiaWordExampleDto>? = null,
    @SerializedName("sources") val sources: List<BelmeRiaWordSourceDto>? = null,
    @SerializedName("memory_label") val memoryLabel: String? = null,
    @SerializedName("group_key") val groupKey: String? = null,
    @SerializedName("unscheduled_reason") val unscheduledReason: String? = null,
    @SerializedName("is_favorite") val isFavorite: Boolean? = null,
    @SerializedName("is_deleted") val isDeleted: Boolean? = null,
    @SerializedName("is_external") val isExternal: Boolean? = null,
    @SerializedName("restore_days_left") val restoreDaysLeft: Int? = null
) {
    /**
     * Returns a copy with only the vocabulary id replaced and leaves the original unchanged.
     * Passing null clears the id.
     */
    fun withVocabularyId(vocabularyId: Long?): BelmeRiaWordDetailDto = copy(vocabularyId = vocabularyId)
}
