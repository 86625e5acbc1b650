/*
 * Ties a page id to an ExerciseType and the PageContent that the page carries.
 */
package app.alphabet.lesson

data class AlphabetLessonPage(
    val pageId: String,
    val kind: ExerciseType,
    val content: PageContent
)
