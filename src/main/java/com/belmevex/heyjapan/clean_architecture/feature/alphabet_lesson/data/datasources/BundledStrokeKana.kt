/*
 * One bundled-asset entry as Gson reads it, pairing a word with its stroke SVG; either may be
 * null.
 */
package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.data.datasources

import com.google.gson.annotations.SerializedName

data class BundledStrokeKana(
    @SerializedName("word")
    private val word: String?,

    @SerializedName("svg")
    private val svg: String?
) {
    fun getSvg(): String? = svg
    fun getWord(): String? = word
}
