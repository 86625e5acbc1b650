package app.collector

import app.course.LessonStatus
import vocab.notebook.ui.UnitListFragment
import belmeria.NoToastEvent
import belmeria.OpenCourseLesson

/**
 * Kind 20 of the R8-merged ActionDispatcher, moved here because nothing in the tree creates it (creators of
 * app.collector.ActionDispatcher pass 2, 3, 4, 21, 28 and the lambda constructor's 12): a UnitListFragment action whose members
 * are of another version than the tree's UnitListFragment. The lines are as they stood there.
 */
class UnitListFragmentKind20Action(val target: Any?) : () -> Any? {
    override fun invoke(): Any? {
                val c = target as UnitListFragment
                val p = c.viewModel
                val course = p.course
                if (course != null) {
                    val level = p.levelSelection
                    // Empty when no level is selected or selectLevel returns null, so the search
                    // moves on to the course list.
                    val levelLessonIds = (if (level != null) p.selectLevel(level) else null)?.lessonIds ?: emptyList()
                    // IN_PROGRESS is preferred over ACTIVE within each list.
                    val statuses = listOf(LessonStatus.IN_PROGRESS, LessonStatus.ACTIVE)
                    val metaLessonIds = p.courseMeta?.normalLessonKeys ?: emptyList()
                    val courseLessonIds = course.lessons.map { courseLesson -> courseLesson.lessonId }
                    var v: String? = null
                    // Each source list is searched by status priority before falling back to the next list
                    for (candidates in listOf(levelLessonIds, courseLessonIds, metaLessonIds)) {
                        // Lists take precedence over status. If the level list holds only an
                        // ACTIVE lesson and the course list holds an IN_PROGRESS one, the level's
                        // ACTIVE lesson is chosen.
                        val match = statuses.firstNotNullOfOrNull { status ->
                            candidates.firstOrNull { lessonId -> p.lessonStatus(lessonId) == status }
                        }
                        if (match != null) {
                            v = match
                            break
                        }
                    }
                    // With a course but no matching lesson, NoToastEvent is sent; with no course,
                    // nothing is sent.
                    p.sendEvent(if (v != null) OpenCourseLesson(course.id, v) else NoToastEvent)
                }
                return Unit
    }
}
