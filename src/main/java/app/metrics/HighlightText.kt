/*
 * Wraps a string as highlighted text content, printed as Highlight(value=...).
 */
package app.metrics

data class HighlightText(
    val value: String,
) : TextContent() {
    override fun toString(): String = "Highlight(value=$value)"
}
