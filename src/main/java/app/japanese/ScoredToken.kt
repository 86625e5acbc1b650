/*
 * Pairs a token with a Double score and compares and hashes both fields.
 */
package app.japanese

class ScoredToken(
    val token: JapaneseToken,
    val fraction: Double
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScoredToken) return false

        if (token != other.token) return false
        // compareTo treats NaN as equal to NaN and 0.0 as unequal to -0.0, which matches
        // Double.hashCode, so equal objects share a hash.
        if (fraction.compareTo(other.fraction) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = token.hashCode()
        result = 31 * result + fraction.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScoredToken(token=$token, fraction=$fraction)"
    }


}
