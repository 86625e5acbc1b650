/*
 * An immutable value holding a sentence with an optional kana, romaji and audio URL.
 */
package app.quiz.ui

data class SelectAnswerDialogAnswer(
    val sentence: String,
    val kana: String?,
    val romaji: String?,
    val audioUrl: String?
)
