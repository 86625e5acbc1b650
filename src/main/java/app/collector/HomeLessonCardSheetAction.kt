package app.collector

import android.os.Bundle
import homemodel.LessonCard
import lessonlist.LessonListAdapter
import lessonsheet.LessonSheetDialog

/**
 * Moved from [CallbackDispatcher] (app.collector): execute kind 27: another version's home lesson-card click opening a lesson sheet. Nothing in the tree creates it;
 * an earlier round had dropped it. The lines stand as they stood in the first commit, with the fields they read as
 * constructor parameters.
 */
class HomeLessonCardSheetAction(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) {
    fun execute() {
        when (kind) {
            27 -> {
                val adapter = target as LessonListAdapter
                val lesson = payload as LessonCard
                val fragment = adapter.fragment
                val lessonId = lesson.lessonId
                // The lesson is still logged and opened with an empty course id when no course
                // contains it.
                var courseId = ""
                val course = fragment.homeViewModel.findCourse(lessonId)
                if (course != null) {
                    val id = course.courseId
                    if (id != null) {
                        courseId = id
                    }
                }
                fragment.analytics.tracker.logLessonOpen(courseId)
                val childFragmentManager = fragment.childFragmentManager
                if (!childFragmentManager.N()) {
                    val dialog = LessonSheetDialog()
                    val bundle = Bundle()
                    bundle.putString("lessonId", lessonId)
                    dialog.arguments = bundle
                    dialog.show(childFragmentManager, dialog.tag)
                }
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
