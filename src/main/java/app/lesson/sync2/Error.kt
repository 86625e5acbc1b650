/*
 * Dialogue state variant that carries a single message string and nothing else.
 */
package app.lesson.sync2

data class Error(
    val message: String,
) : DialogueState()
