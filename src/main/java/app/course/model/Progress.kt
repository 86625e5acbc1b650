/*
 * Pairs a unit total with a completed-unit count; either value may be null.
 */
package app.course.model

data class Progress (
    val unitTotal: Int?,
    val unitCompleted: Int?,
)
