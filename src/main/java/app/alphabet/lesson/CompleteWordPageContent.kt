/*
 * Implements PageContent with the same two fields as ChooseCorrectWritingPageContent: an
 * overridden character and a word.
 */
package app.alphabet.lesson

data class CompleteWordPageContent(
    override val character: AlphabetLessonCharacter,
    val word: AlphabetLessonWord
) : PageContent
