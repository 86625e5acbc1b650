/*
 * Immutable phrase holding surface text, kana and romaji. Equality needs all three strings to
 * match, and the hash combines them with the usual 31 multiplier.
 */
package app.japanese

class GrammarPhrase(
    val surface: String,
    val kana: String,
    val romaji: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GrammarPhrase) return false

        if (surface != other.surface) return false
        if (kana != other.kana) return false
        if (romaji != other.romaji) return false

        return true
    }

    override fun hashCode(): Int {
        // Mixes the fields in equals order, so two phrases that compare equal always produce the
        // same hash.
        var result = surface.hashCode()
        result = 31 * result + kana.hashCode()
        result = 31 * result + romaji.hashCode()
        return result
    }

    override fun toString(): String {
        return "GrammarPhrase(surface=$surface, kana=$kana, romaji=$romaji)"
    }


}
