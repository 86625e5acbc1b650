/*
 * Carries a completed lesson's content; toString labels it "Completed".
 */
package app.lesson.sync2

import app.lesson.model.LessonContent

internal data class LessonCompleted(val lesson: LessonContent) : DismissKeyListener() {
    override fun toString(): String = "Completed(lesson=$lesson)"
}
