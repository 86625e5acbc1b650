/*
 * Dialogue state holding an integer progress and a step label that may be null.
 */
package app.lesson.sync2

data class Loading(  val progress: Int,
    val step: String?,
) : DialogueState()
