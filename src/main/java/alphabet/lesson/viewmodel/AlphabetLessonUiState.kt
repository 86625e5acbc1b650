package alphabet.lesson.viewmodel

/** Screen state of the alphabet lesson; the view model starts in [Loading]. */
sealed interface AlphabetLessonUiState {
    object Loading : AlphabetLessonUiState

    /** The pages and counters of a load are all published (LessonLoadCoroutine sets it last). */
    object Ready : AlphabetLessonUiState

    /** The lesson or review could not be built; [message] is the failure's message, if any. */
    data class Error(val message: String?) : AlphabetLessonUiState
}
