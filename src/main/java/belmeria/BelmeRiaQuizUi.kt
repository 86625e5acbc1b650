/*
 * A quiz question's text and romaji, options with their states, optional feedback and a lock flag.
 */
package belmeria

import syrevel.AnswerFeedback

data class BelmeRiaQuizUi(
    val vocabularyId: String,
    val displayText: String,
    val romaji: String?,
    val options: List<*>,
    val optionStates: List<*>,
    val feedback: AnswerFeedback?,
    val locked: Boolean,
)
