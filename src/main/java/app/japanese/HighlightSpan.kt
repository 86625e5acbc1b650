/*
 * Immutable highlight holding surface text, kana and a color string. Two spans are equal only when
 * all three strings match, and the hash follows the same fields.
 */
package app.japanese

class HighlightSpan(
    val surface: String,
    val kana: String,
    val color: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HighlightSpan) return false

        if (surface != other.surface) return false
        if (kana != other.kana) return false
        if (color != other.color) return false

        return true
    }

    override fun hashCode(): Int {
        var result = surface.hashCode()
        result = 31 * result + kana.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

    override fun toString(): String {
        // Prints under the short HL prefix rather than the full class name.
        return "HL(surface=$surface, kana=$kana, color=$color)"
    }


}
