/*
 * Describes one mistaken vocabulary item by id, word, kana form, meaning and an optional audio
 * URL, compared by value.
 */
package syrevel

class NotebookMistake(
    val vocabularyId: String,
    val word: String,
    val wordKana: String,
    val meaning: String,
    val audioUrl: String?,
) {
    /**
     * The printed name is BelmeRiaMistake, not the class name.
     */
    override fun toString(): String = "BelmeRiaMistake(vocabularyId=$vocabularyId, word=$word, wordKana=$wordKana, meaning=$meaning, audioUrl=$audioUrl)"
    /**
     * Folds the five fields with factor 31; a missing audio URL adds 0 at the last step.
     */
    override fun hashCode(): Int = ((((vocabularyId.hashCode() * 31 + word.hashCode()) * 31 + wordKana.hashCode()) * 31 + meaning.hashCode()) * 31) + (audioUrl?.hashCode() ?: 0)
    /**
     * Every field is compared, so two mistakes with the same vocabularyId but different text or
     * audio URL are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NotebookMistake) {
            return false
        }
        if (vocabularyId != other.vocabularyId) {
            return false
        }
        if (word != other.word) {
            return false
        }
        if (wordKana != other.wordKana) {
            return false
        }
        if (meaning != other.meaning) {
            return false
        }
        if (audioUrl != other.audioUrl) {
            return false
        }
        return true
    }
}
