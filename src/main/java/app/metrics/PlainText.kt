/*
 * Wraps a string as plain text content, printed as Text(value=...).
 */
package app.metrics

data class PlainText(
    val value: String,
) : TextContent() {
    override fun toString(): String = "Text(value=$value)"
}
