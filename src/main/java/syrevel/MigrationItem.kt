/*
 * A migration record: a ref, an optional legacy id, word and kana text, optional meaning and
 * romaji, and a favorite flag that defaults to true.
 */
package syrevel

data class MigrationItem(
    val ref: String,
    val legacyId: String?,
    val word: String,
    val wordKana: String,
    val mean: String?,
    val wordRomaji: String?,
    val isFavorite: Boolean = true,
) {
    override fun toString(): String =
        "BelmeRiaMigrationItem(ref=$ref, legacyId=$legacyId, word=$word, wordKana=$wordKana, mean=$mean, " +
            "wordRomaji=$wordRomaji, isFavorite=$isFavorite)"
}
