/*
 * Page that introduces a word for one character, overriding PageContent's character property.
 */
package app.alphabet.lesson

data class IntroduceWordPageContent(
    override val character: AlphabetLessonCharacter
) : PageContent
