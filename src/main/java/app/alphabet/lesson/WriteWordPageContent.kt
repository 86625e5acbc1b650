/*
 * Writing page for a character and a word; here the word is never null, unlike in
 * AlphabetLessonContent.
 */
package app.alphabet.lesson

data class WriteWordPageContent(
    override val character: AlphabetLessonCharacter,
    val word: AlphabetLessonWord
) : PageContent
