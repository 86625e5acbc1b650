/*
 * Holds a text fragment and a nullable tag, printed as Seg(text=…, tag=…).
 */
package app.text2

data class Segment(
    val text: String, val tag: String?
) {
    override fun toString(): String = "Seg(text=$text, tag=$tag)"
}
