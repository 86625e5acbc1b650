/*
 * Describes a favourite entry in the legacy JSON shape, whose id_word is held as a String.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaLegacyFavoriteModel(
    @SerializedName("id_word")
    val idWord: String? = null,
    @SerializedName("word")
    val word: String? = null,
    @SerializedName("kana")
    val kana: String? = null,
    @SerializedName("romaji")
    val romaji: String? = null,
)
