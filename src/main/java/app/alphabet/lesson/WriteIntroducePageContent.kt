/*
 * Same fields as WriteGuidePageContent, but as a separate data class it never equals a guide page.
 */
package app.alphabet.lesson

data class WriteIntroducePageContent(
    override val character: AlphabetLessonCharacter,
    val stepIndex: Int,
    val stepCount: Int,
    val stepGuideUrl: String
) : PageContent
