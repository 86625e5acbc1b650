package app.course.selection

import app.course.model.Course
import app.course.model.SubLevel

/**
 * A card representing one course on the course selection screen.
 */
data class CourseCard(
    val course: Course,
    val levelLabel: SubLevel?,  // null → no sub-level matches the card's level
    val percent: Int?,
    val selected: Boolean,  // true → this is the currently selected course
)
