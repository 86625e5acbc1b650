/*
 * Describes one sound error: the sound, its word index, its raw grade, what it was said as, a
 * message, fix advice and a sample audio URL. Each field is nullable.
 */
package app.pronunciation.model

import com.google.gson.annotations.SerializedName

data class CoursePronunciationSoundErrorDto(
    @SerializedName("sound") val sound: String? = null,
    @SerializedName("word_index") val wordIndex: Int? = null,
    @SerializedName("grade") val grade: String? = null,
    @SerializedName("said_as") val saidAs: String? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("how_to_fix") val howToFix: String? = null,
    @SerializedName("sample_audio_url") val sampleAudioUrl: String? = null,
)
