package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources

import app.lesson.sync.LessonRepositoryImpl
import app.crashreport.ReportController

/**
 * Body of the R8-merged suspend lambda com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.BelmeRiaTask (the else branch: loads a course's detail (with content) through ReportController's LessonRepositoryImpl.courseDao), moved here because
 * nothing in the tree creates this kind. The lines are as they stood there; [primary] is the captured
 * value and [secondary] the captured or received argument, as in BelmeRiaTask.
 */
class CourseDetailLoadTask(
    val primary: Any?,
    var secondary: Any?,
    val kind: Int,
) {
    @Suppress("UNCHECKED_CAST")
    fun run(): Any? {
        return when (kind) {
            else -> {
                val controller = primary as ReportController
                val repository2 = controller.repository as LessonRepositoryImpl
                val courseId = secondary as String
                // An empty access token is passed as null.
                val token =
                    controller.session.accessToken().ifEmpty { null }
                repository2.courseDao
                    .findCourse(courseId, token)
                    ?.toDetail()
                    ?.takeIf { it.content != null }
            }
        }
    }
}
