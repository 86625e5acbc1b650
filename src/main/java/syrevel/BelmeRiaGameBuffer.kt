package syrevel

/**
 * Per-round game buffer.
 *
 *  - [firstAttempts] — the first-attempt verdict per word this round.
 *  - [hinted] — words hinted this round.
 *  - [solved] — words marked solved.
 *  - [streak] — current correct-in-a-row streak.
 */
data class BelmeRiaGameBuffer(
    val firstAttempts: Map<String, AttemptResult> = emptyMap(),
    val hinted: Set<String> = emptySet(),
    val solved: Set<String> = emptySet(),
    val streak: Int = 0,
) {
    /** Marks [wordId] solved; no-op if already solved. */
    fun withSolved(wordId: String): BelmeRiaGameBuffer =
        if (wordId in solved) this else copy(solved = solved + wordId)

    /** Count of correct first-attempts this round. */
    fun correctCount(): Int = firstAttempts.count { it.value == AttemptResult.CORRECT }

    /** Marks [wordId] hinted this round; no-op if already hinted. */
    fun withHint(wordId: String): BelmeRiaGameBuffer =
        if (wordId in hinted) this else copy(hinted = hinted + wordId)

    /** Records an incorrect first attempt for [wordId] if none is set yet; resets the streak. */
    fun withFirstAttempt(wordId: String): BelmeRiaGameBuffer =
        copy(firstAttempts = if (wordId in firstAttempts) firstAttempts else firstAttempts + (wordId to AttemptResult.INCORRECT), streak = 0)
}
