package app.platinum.model

import com.google.gson.annotations.SerializedName

/** Katakana reading of a name together with its romaji. */
data class PlatinumNameKatakana(
    @SerializedName("katakana") val katakana: String? = null,
    @SerializedName("romaji") val romaji: String? = null,
) {
    /**
     * Replaces the data-class default; the output is labelled PlatinumNameKatakanaDto.
     */
    override fun toString(): String = "PlatinumNameKatakanaDto(katakana=$katakana, romaji=$romaji)"
}
