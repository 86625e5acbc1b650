/*
 * Pairs an optional stroke SVG string with a completion flag.
 */
package app.model2

data class AnswerStrokeData(
    val strokeSvg: String?,
    val done: Boolean
)
