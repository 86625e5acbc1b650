/*
 * Tags a character span of sample text with a type and optional score.
 */
package pronunciation

data class SampleCharHighlight(
    val startChar: Int,
    val endChar: Int,
    val label: HighlightType,
    val accuracyScore: Float?,
    val spanText: String
)
