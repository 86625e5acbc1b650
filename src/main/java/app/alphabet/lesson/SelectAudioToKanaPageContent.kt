/*
 * Page that wraps one listening question, whose answer is a kana symbol.
 */
package app.alphabet.lesson

data class SelectAudioToKanaPageContent(
    val question: AlphabetLessonListenChooseQuestion
) : PageContent
