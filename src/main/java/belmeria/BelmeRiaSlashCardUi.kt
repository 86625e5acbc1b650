/*
 * Holds one card's display data; withState returns a copy with only the status changed and leaves
 * the original untouched.
 */
package belmeria

data class BelmeRiaSlashCardUi(
    val cardId: String,
    val wordId: String,
    val kanji: String,
    val romaji: String,
    val slot: Int,
    val state: SlashCardStatus
) {
    fun withState(newState: SlashCardStatus): BelmeRiaSlashCardUi {
        return copy(state = newState)
    }
}
