/*
 * Gson-mapped example sentence for a word: its text, kana and romaji readings, its meaning, and
 * audio and image URLs, all nullable with null defaults.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaWordExampleDto(
    @SerializedName("text")
    val text: String? = null,
    @SerializedName("kana")
    val kana: String? = null,
    @SerializedName("romaji")
    val romaji: String? = null,
    @SerializedName("mean")
    val mean: String? = null,
    @SerializedName("audio_url")
    val audioUrl: String? = null,
    @SerializedName("image_url")
    val imageUrl: String? = null,
)
