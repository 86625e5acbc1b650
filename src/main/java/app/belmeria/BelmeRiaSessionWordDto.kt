/*
 * Gson reads a session word from snake_case JSON. Every field is nullable with a null default, so
 * a word may come without kana, media URLs or examples, and readers must check each one. wordId is
 * a String and vocabularyId is a Long, read from separate keys. BelmeRiaWordAudioDto is imported
 * from the belmeria package, not app.belmeria.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName
import belmeria.BelmeRiaWordAudioDto

/**
 * supportedModes and distractorIds are plain string lists, and a missing key leaves them null
 * rather than empty.
 */
data class BelmeRiaSessionWordDto(
    @SerializedName("word_id")
    val wordId: String? = null,
    @SerializedName("vocabulary_id")
    val vocabularyId: Long? = null,
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("word_kana")
    val wordKana: String? = null,
    @SerializedName("word_romaji")
    val wordRomaji: String? = null,
    @SerializedName("mean")
    val mean: String? = null,
    @SerializedName("audio_url")
    val audioUrl: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
    @SerializedName("kanji_key")
    val kanjiKey: String? = null,
    @SerializedName("supported_modes")
    val supportedModes: List<String>? = null,
    @SerializedName("examples")
    val examples: List<BelmeRiaSessionExampleDto>? = null,
    @SerializedName("writing")
    val writing: BelmeRiaWritingDto? = null,
    @SerializedName("distractor_ids")
    val distractorIds: List<String>? = null,
    @SerializedName("audio")
    val audio: BelmeRiaWordAudioDto? = null,
)
