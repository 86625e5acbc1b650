/*
 * Treats letters and combining marks as word characters, and normalizes text to the composed NFC
 * form.
 */
package app.flow4

import java.text.Normalizer

object TextNormalizer {
    val MARK_TYPES = setOf(
        CharCategory.NON_SPACING_MARK,
        CharCategory.COMBINING_SPACING_MARK,
        CharCategory.ENCLOSING_MARK
    )
    
    fun isWordChar(c: Char): Boolean {
        // Marks count so that a decomposed accented letter stays inside a word.
        return c.isLetter() || c.category in MARK_TYPES
    }
    
    fun normalizeNfc(text: String): String =
        Normalizer.normalize(text, Normalizer.Form.NFC)
}
