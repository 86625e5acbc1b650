/*
 * Pairs one wave's cards with the id of its answer word.
 */
package syrevel

data class BelmeRiaSlashWave(
    val waveIndex: Int,
    val answerWordId: String,
    val cards: List<VocabWhackCard>
)
