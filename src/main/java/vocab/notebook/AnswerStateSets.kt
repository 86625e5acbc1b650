package vocab.notebook

import belmeria.FeedbackKind

/** Groups of speaking-card phases that the record button reads. */
object AnswerStateSets {
    /** The phases in which the microphone is taking the answer. */
    val recordingStates: Set<FeedbackKind> = setOf(FeedbackKind.RECORDING)

    /** The phases in which a new recording may start. */
    val idleStates: Set<FeedbackKind> = setOf(FeedbackKind.IDLE, FeedbackKind.INCORRECT, FeedbackKind.UNCLEAR)
}
