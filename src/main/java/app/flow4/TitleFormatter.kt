/*
 * Builds a short capitalized title from the first run of letters in a string.
 */
package app.flow4

object TitleFormatter {
    val WHITESPACE = "\\s+".toRegex()
    val NON_LETTER_PATTERN = "[^\\p{L}\\p{M}]+".toRegex()
    
    fun formatTitle(s: String?): String? {
        s ?: return null
        // Text from the first '@' is dropped, so "anna.b@x" becomes "anna.b", then "anna", then
        // "Anna".
        val cleaned = s.substringBefore('@')
        // Returns null when no letters remain.
        val key = NON_LETTER_PATTERN.split(cleaned).firstOrNull { it.length > 0 } ?: return null
        val deduped = key.take(20)
        return deduped.replaceFirstChar { it.uppercaseChar() }
    }
}
