package app.belmeria

import Qh.b_2

/**
 * All fields are nullable with null defaults, so any subset may be absent.
 */
data class BelmeRiaWordExampleDto(
    @b_2("text")
    val text: String? = null,
    @b_2("kana")
    val kana: String? = null,
    @b_2("romaji")
    val romaji: String? = null,
    @b_2("mean")
    val mean: String? = null,
    @b_2("audio_url")
    val audioUrl: String? = null,
    @b_2("image_url")
    val imageUrl: String? = null,
)
