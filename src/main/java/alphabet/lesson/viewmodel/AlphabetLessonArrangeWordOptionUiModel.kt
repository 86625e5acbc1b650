/*
 * Pairs an integer id with display text for one arrange-word option.
 */
package alphabet.lesson.viewmodel

data class AlphabetLessonArrangeWordOptionUiModel(
    val id: Int,
    val text: String,
)
