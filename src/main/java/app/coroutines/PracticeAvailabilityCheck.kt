package app.coroutines

import app.alphabet3.LessonType
import app.course.selection.LessonHomeViewModel
import app.bralalio.ActionCallback

/**
 * Moved from app.coroutines.UnitSyncCoroutine.fetchWordsWithMaybeFilter: nothing in the tree calls it (the three UnitSyncCoroutine(...) calls in the tree pass
 * argument lists this class has no constructor for); practice availability check over LessonHomeViewModel.lessonSource (not there) into a bralalio.ActionCallback (in no file).
 */
class PracticeAvailabilityCheck {

    // Checks the practice state of the unit and hands the result to the callback
    suspend fun fetchWordsWithMaybeFilter(vm: LessonHomeViewModel, isOut: String, unit: Int, callback: ActionCallback) {
        val available = vm.lessonSource.isAvailable(isOut, unit, LessonType.PRACTICE)
        callback.onResult(available)
    }
}
