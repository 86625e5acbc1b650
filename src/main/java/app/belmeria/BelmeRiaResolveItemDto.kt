/*
 * Gson-mapped item to resolve: a required ref with an optional legacy id, word and kana.
 */
package app.belmeria

import com.google.gson.annotations.SerializedName

data class BelmeRiaResolveItemDto(
    @SerializedName("ref")
    val ref: String,
    @SerializedName("legacy_id")
    val legacyId: String?,
    @SerializedName("word")
    val word: String?,
    @SerializedName("word_kana")
    val wordKana: String?,
) {
    /**
     * Returns a new copy with ref, word and wordKana replaced and legacyId kept. The receiver is
     * left unchanged.
     */
    fun withRef(ref: String, word: String?, wordKana: String?) =
        copy(ref = ref, word = word, wordKana = wordKana)
}
