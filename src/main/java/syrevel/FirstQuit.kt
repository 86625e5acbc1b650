package syrevel

/** First quit in [mode]; [stopWord] may be null. */
data class FirstQuit(
    val mode: StudyMode,
    val stopWord: Int?,
) : CompletionStatus {
    /**
     * Fixed for every instance, whatever the mode or stop word.
     */
    override fun kind(): OutcomeKind = OutcomeKind.FIRST_QUIT
}
