/*
 * Fill-missing-kana snapshot: a possibly null full SVG and a completion flag.
 */
package alphabet.lesson

 internal data class FillMissingKanaRenderState(
    val fullSvg: String?,
    val isCompleted: Boolean,
)
