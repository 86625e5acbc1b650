package app.coroutines

import app.course.model.Course
import app.course.model.CourseSelected
import app.course.selection.CourseSelectViewModel
import app.course.selection.Params
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The course picker's load of one listed course, kind 17 of the merged app.coroutines.ActionCoroutine
 * (whose other roles - survey submit, pronunciation scoring, file task - are in no file; this role
 * is named for itself; HomeLearningCoursePickerFragment launches one per course that has a key): loads
 * the course's lessons, caches its server lesson count in the view model and shows on its card the
 * percent of units the learner completed, from the lesson progress in [params].
 */
class CourseCardPercentLoad(
    private val viewModel: CourseSelectViewModel,
    private val course: Course,
    private val courseKeyId: String,
    private val params: Params,
    completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val level = viewModel.buildLevels(course).firstOrNull()?.subLevelId
        // A failed or non-success load leaves the card without a percent.
        val detail = viewModel.loadProgress(course, CourseSelected(courseKeyId, level)) ?: return
        viewModel.updateProgressCache(course, detail)
        val progressMap = params.progressMap ?: return
        var total = 0
        var completed = 0
        for (lesson in detail.lessons.orEmpty()) {
            val progress = lesson.keyId?.let { progressMap[it] }
            // A lesson's own unit count wins; a lesson without one counts the units its progress
            // record names, and a lesson with neither adds nothing.
            val units = lesson.unitsCount?.takeIf { it > 0 } ?: progress?.unitTotal ?: 0
            total += units
            completed += (progress?.unitCompleted ?: 0).coerceAtMost(units)
        }
        // Integer percent, so 2 of 3 units shows 66; a course without units gets no percent.
        if (total > 0) viewModel.showCoursePercent(courseKeyId, completed * 100 / total)
    }
}
