package syrevel

/** First quit in [mode]; [stopWord] may be null. */
data class FirstQuit(
    val mode: StudyMode,
    val stopWord: Int?,
) : CompletionStatus {
    /**
     * Fixed for every instance, whatever the mode or stop word.
     */
    override val outcome: OutcomeKind get() = OutcomeKind.FIRST_QUIT
}
