package vocab.repository

import syrevel.StrokeSvg

/** Finds the stroke-order SVG of a character or word. */
interface StrokeSvgLookup {
    /** The stroke SVG of [focus] for the language pair, or null when there is none. */
    suspend fun findPathElement(languageCode: String, languageTarget: String, focus: String): StrokeSvg?
}
