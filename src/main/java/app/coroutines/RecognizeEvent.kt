/*
 * Pairs recognized text with a server score that may be null.
 */
package app.coroutines

data class RecognizeEvent(
    val text: String,
    val serverScore: Int?,
)
