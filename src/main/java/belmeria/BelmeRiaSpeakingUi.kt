/*
 * Holds the state of one speaking-practice card, and whether the learner may record an answer for
 * it right now.
 */
package belmeria

import syrevel.AnswerFeedback
import syrevel.SpeakingAttempts

data class BelmeRiaSpeakingUi(
    val vocabularyId: String,
    val displayText: String,
    val romaji: String?,
    val meaning: String,
    val imageUrl: String?,
    val number: Int,
    val hasAudio: Boolean,
    val phase: FeedbackKind,
    val attempts: SpeakingAttempts,
    val feedback: AnswerFeedback?,
    val exhausted: Boolean,
    val locked: Boolean,
) {
    /**
     * True only when audio exists, the card isn't locked and the current phase is in
     * PhaseSets.speakablePhases.
     */
    val canSpeak: Boolean
        get() = hasAudio && !locked && PhaseSets.speakablePhases.contains(phase)
}
