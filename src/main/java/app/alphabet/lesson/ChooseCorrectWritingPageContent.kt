/*
 * Implements PageContent by overriding character and adding one AlphabetLessonWord.
 */
package app.alphabet.lesson

data class ChooseCorrectWritingPageContent(
    override val character: AlphabetLessonCharacter,
    val word: AlphabetLessonWord
) : PageContent
