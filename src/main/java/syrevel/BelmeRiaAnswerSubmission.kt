package syrevel

/**
 * One answer for one word in a session; responseTimeMs may be null.
 */
data class BelmeRiaAnswerSubmission(
    val sessionId: String,
    val sessionDay: String,
    val wordId: String,
    val mode: QuizSessionType,
    val result: AnswerResult,
    val isRetryRound: Boolean,
    val answeredAt: String,
    val responseTimeMs: Long?,
    val clientRecordId: ClientRecordId,
    val showingTerm: Boolean? = null,
    val showingDefinition: Boolean? = null,
) {
    /** The answered word's id, the result and the session day under the names BelmeRiaRepository reads. */
    val termId: String get() = wordId
    val answerResult: AnswerResult get() = result
    val appDay: String get() = sessionDay
}
