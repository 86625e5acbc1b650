/*
 * Pairs a redirect key with its speech engine, an optional score reference, and whether the take
 * was restored.
 */
package app.pronunciation

import app.pronunciation3.PronunciationScoreRef
import app.pronunciation3.RedirectInput
import app.speech2.SpeechEngine

data class CoursePronunciationTake(
    val key: RedirectInput,
    val engine: SpeechEngine,
    val score: PronunciationScoreRef?,
    val restored: Boolean,
)
