/*
 * Pairs an optional SVG string with an optional word string.
 */
package app.model2

data class AssetJsonStrokeKana(
    val svg: String?,
    val word: String?
)
