package com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation

import app.courses.UltimateDialogueResult

/**
 * Where the ultimate-lesson content screen goes next (CourseLessonViewModel.navigation). The
 * questions of one dialogue are app.courses.NavigateQuestionsEvent(courseId, dialogueIndex); the
 * screen adds lesson_name, topic and level from the loaded content.
 */
abstract class LessonContentNavigation {
    /** Back to the course list: the content screen closes. */
    object Root : LessonContentNavigation() {
        override fun toString(): String = "Root"
    }

    /** The words of one dialogue, shown before it starts. */
    data class Preview(val courseId: String, val dialogueIndex: Int) : LessonContentNavigation()

    /** The result of the dialogue that just finished. */
    data class Result(val result: UltimateDialogueResult) : LessonContentNavigation()
}
