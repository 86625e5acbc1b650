/*
 * Immutable value pairing a surface form, its kana reading and an AnchorType. Two anchors are
 * equal only when all three fields match, and toString prints each field.
 */
package app.japanese

class Anchor(
    val surface: String,
    val kana: String,
    val type: AnchorType
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Anchor) return false

        if (surface != other.surface) return false
        if (kana != other.kana) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in the same order equals checks them, multiplying by 31 at each step,
        // so equal anchors always hash alike.
        var result = surface.hashCode()
        result = 31 * result + kana.hashCode()
        result = 31 * result + type.hashCode()
        return result
    }

    override fun toString(): String {
        return "Anchor(surface=$surface, kana=$kana, type=$type)"
    }


}
