/*
 * Carries the result of one submitted answer, including any label change, gained experience and
 * whether a retry is needed.
 */
package syrevel

data class BelmeRiaAnswerOutcome(
    val accepted: Boolean,
    val duplicate: Boolean,
    val resultFinal: Boolean,
    val labelChanged: Boolean,
    val newLabel: AnswerLabel?,
    val feedbackKey: String?,
    val expGained: Int,
    val today: TodayProgress?,
    val needsRetry: Boolean
)
