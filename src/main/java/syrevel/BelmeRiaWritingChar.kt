/*
 * Character with a stroke count and an optional stroke SVG.
 */
package syrevel

data class BelmeRiaWritingChar(
    val char: String,
    val strokeSvg: String?,
    val strokeCount: Int
) {
    /**
     * True for any non-null strokeSvg, even a blank one.
     */
    val hasStrokeSvg: Boolean
        get() = strokeSvg != null
}
