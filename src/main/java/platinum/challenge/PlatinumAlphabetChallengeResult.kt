/*
 * Bundles a challenge outcome: score and pronunciation grade, one keyed state per cell, the gate,
 * missing characters, wrong count, and whether secondary actions show.
 */
package platinum.challenge

import pronunciation.PronunciationGrade

data class PlatinumAlphabetChallengeResult(
    val score: Int,
    val grade: PronunciationGrade,
    val cells: List<KeyedState>,
    val gate: ChallengeGate,
    val missingChars: List<String>,
    val wrongCount: Int,
    val showSecondaryActions: Boolean,
)
