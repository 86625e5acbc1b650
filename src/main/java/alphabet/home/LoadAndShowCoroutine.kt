/*
 * Opens a lesson at once when its alphabet content is cached; otherwise stores it in pendingUnit
 * and shows the prepare-entry dialog for that alphabet.
 */
package alphabet.home

import app.alphabet3.AlphabetValue
import app.alphabet3.Lesson
import app.download2.AlphabetRepositoryImpl
import app.events.persistence.ContentMappers

suspend fun loadAndShowCoroutine(
    fragment: AlphabetHomeFragment2,
    alphabetValue: AlphabetValue,
    lesson: Lesson,
) {
    // The repository must be an AlphabetRepositoryImpl, or this cast throws.
    if ((fragment.homeViewModel.paywallUseCase.repository as AlphabetRepositoryImpl).isLessonCached(alphabetValue)) {
        fragment.launchLesson(lesson)
    } else {
        fragment.pendingUnit = lesson
        ContentMappers.showPrepareEntryDialog(fragment.childFragmentManager, alphabetValue)
    }
}
