/*
 * Writing page for one stroke step of a character, with the step's index, step total and guide
 * URL.
 */
package app.alphabet.lesson

data class WriteGuidePageContent(
    override val character: AlphabetLessonCharacter,
    val stepIndex: Int,
    val stepCount: Int,
    val stepGuideUrl: String
) : PageContent
