/*
 * Forwards each clicked lesson to callback; both branches make the same call, so kind alters
 * nothing.
 */
package jalbeno

import app.lesson.model.DravoVex

internal class LessonClickHandler(
    private val callback: (DravoVex) -> Unit,
    private val kind: Int, // 0 for the curated view, otherwise the my-courses view
) : (DravoVex) -> Unit {
    override fun invoke(lesson: DravoVex) {
        when (kind) {
            0 -> {
                callback(lesson)
            }
            else -> {
                callback(lesson)
            }
        }
    }

}
