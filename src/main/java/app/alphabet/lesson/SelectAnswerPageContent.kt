/*
 * Multiple-choice page pairing a text and audio prompt with its options and the correct one's
 * index.
 */
package app.alphabet.lesson

data class SelectAnswerPageContent(
    val questionText: String,
    val audioQuestionUrl: String,
    val options: ArrayList<SelectAnswerOption>,
    val correctAnswerIndex: Int
) : PageContent
