/*
 * Strips every angle-bracket tag and both wave-dash characters from a string and trims it; when
 * only blanks would remain, such as for "<b> </b>", the raw input is returned unchanged.
 */
package speech2

object HtmlCleaner {

    val tagPattern = "<[^>]+>".toRegex()
    val waveDashes = charArrayOf('\uFF5E', '\u301C')

    @JvmStatic
    fun cleanText(raw: String): String {
        raw.forEach { ch ->
            if (ch in waveDashes) {
                return tagPattern
                    .replace(raw, "")
                    .filterNot { waveDashes.contains(it) }
                    .trim()
                    .ifBlank { raw }
            }
        }
        // Input with neither a wave dash nor '<' is returned as it is.
        if ('<' !in raw) return raw

        return tagPattern.replace(raw, "")
            .filterNot { ch -> waveDashes.contains(ch) }
            .trim()
            .ifBlank { raw }
    }
}
