/*
 * Wraps a string as banner content; toString prints it as Text(text=...).
 */
package app.metrics

data class SimpleText(
    val text: String,
) : BannerContent() {
    override fun toString(): String = "Text(text=$text)"
}
