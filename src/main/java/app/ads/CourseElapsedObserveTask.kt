package app.ads

import android.os.SystemClock
import app.course.model.Course
import app.course.model.CourseSelected
import kotlinx.coroutines.flow.update
import app.course.selection.LessonHomeViewModel

/**
 * Case 23 of the merged app.ads.CoroutineTask (suspending bodies chosen by caseIndex), moved here beside it
 * because nothing in the tree creates it: observes a course selection and reports updates with the elapsed start time (LessonHomeViewModel has no source/onCourseUpdate). An earlier round had dropped these
 * lines; they are as they stood in the first commit.
 */
class CourseElapsedObserveTask(
    val caseIndex: Int,
    var extraArg: Any?,
    var receiver: Any?,
    var stringArg: Any?,
) : suspend (Any?) -> Any? {

    private suspend fun trackElapsedRequest(): Unit {
        val result = extraArg as Course
        val vm = receiver as LessonHomeViewModel
        // The start time is taken once, before collecting, so every update is measured from the
        // same moment. collect keeps this task suspended until the flow completes.
        val startedAt = SystemClock.elapsedRealtime()
        val selection = stringArg as CourseSelected
        vm.source.observe(result, selection).collect { value ->
            vm.onCourseUpdate(value, result, selection, startedAt)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: Any?): Any? {
        return when (caseIndex) {
            23 -> trackElapsedRequest()
            else -> throw IllegalArgumentException("caseIndex $caseIndex")
        }
    }
}
