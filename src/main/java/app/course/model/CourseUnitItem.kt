/*
 * One lesson row with its index, key, title, done-of-total counts and state.
 */
package app.course.model

data class CourseUnitItem(
    val index: Int,
    val lessonKeyId: String,
    val title: String,
    val done: Int,
    val total: Int,
    val state: ItemStatus,
)
