package vocab.notebook

/**
 * The title reads as before, highlight, after. highlight may be null.
 */
data class BelmeRiaPaywallTitleParts(
    val before: String,
    val highlight: String?,
    val after: String,
)
