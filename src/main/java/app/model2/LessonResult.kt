/*
 * Groups optional practice, listening and speaking Results; each is null when omitted.
 */
package app.model2

data class LessonResult(
    val practice: Result? = null,
    val listening: Result? = null,
    val speaking: Result? = null
)
