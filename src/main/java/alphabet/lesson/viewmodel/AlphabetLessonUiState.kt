package alphabet.lesson.viewmodel

/** Screen state of the alphabet lesson; the view model starts in [Loading]. */
sealed interface AlphabetLessonUiState {
    object Loading : AlphabetLessonUiState
}
