/*
 * Gson model for one mistaken word: its vocabulary id, written and kana forms, meaning and audio
 * URL.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor for Gson and missing JSON
 * keys stay null.
 */
data class BelmeRiaMistakeDto(
    @SerializedName("vocabulary_id") val vocabularyId: Long? = null,
    @SerializedName("word") val word: String? = null,
    @SerializedName("word_kana") val wordKana: String? = null,
    @SerializedName("mean") val mean: String? = null,
    @SerializedName("audio_url") val audioUrl: String? = null
)
