package belmeria

/** Groups of speaking-card phases that the speaking state reads. */
internal object PhaseSets {
    /** The phases in which the card's word may be spoken. */
    val speakablePhases: Set<FeedbackKind> = setOf(FeedbackKind.IDLE, FeedbackKind.INCORRECT, FeedbackKind.UNCLEAR)
}
