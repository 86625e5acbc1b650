/*
 * Immutable display data for one plate, tying a word's kanji, kana and romaji to its rim position,
 * origin offset, question index and answer state.
 */
package belmeria

data class BelmeRiaConveyorPlateUi(
    val plateId: String,
    val wordId: String,
    val kanji: String,
    val kana: String,
    val romaji: String,
    val rimIndex: Int,
    val originDp: Float,
    val questionIndex: Int,
    val state: AnswerResult
)
