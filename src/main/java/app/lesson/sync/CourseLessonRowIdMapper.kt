package app.lesson.sync

import vocab.notebook.BelmeRiaCourseLessonRowUi

/**
 * Kind 11 of the R8-merged app.lesson.sync.ResultMapper, moved here because nothing in the tree creates it: the id of a course lesson row (the tree's
 * BelmeRiaCourseLessonRowUi has no id).
 * The lines are as they stood there.
 */
class CourseLessonRowIdMapper() : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? = (p1 as BelmeRiaCourseLessonRowUi).id
}
