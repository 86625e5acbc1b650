/*
 * One wave of slash cards with its key, index and answer word id.
 */
package belmeria

data class BelmeRiaSlashWaveUi(
    val key: String,
    val waveIndex: Int,
    val answerWordId: String,
    val cards: List<SlashCardUi>,
)
