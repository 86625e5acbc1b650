package app.ads

import com.belmevex.heyjapan.model.Event
import kotlinx.coroutines.flow.first
import app.course.selection.LessonHomeViewModel
import resource.ResourceSuccess

/**
 * Case 24 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: loads a course detail and posts the course selection event (LessonHomeViewModel has none of unitsState/unitRepository/courseUseCase/selectionMapper/courseEvent). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class CourseEventLoadTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun loadVocabCollection(): Unit {
        val progress = extraArg as String
        val vm = receiver as LessonHomeViewModel
        // Cached units first, otherwise the first successful load from the repository.
        val units = vm.unitsState.d()
            ?: (vm.unitRepository.units().first { it is ResourceSuccess<*> } as? ResourceSuccess<*>)?.data as List<*>?
            ?: return
        // Missing units or a null course detail end the task without emitting an event.
        val detail = vm.courseUseCase.loadCourse(stringArg as String, progress, units) ?: return
        val current = vm.selectedCourse.d()
        // A null subId is passed on as an empty string.
        val event = vm.selectionMapper.toEvent(current, detail.subId ?: "", detail.language, progress)
        vm.courseEvent.k(Event(event))
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            24 -> loadVocabCollection()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
