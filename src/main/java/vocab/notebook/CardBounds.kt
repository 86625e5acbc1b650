package vocab.notebook

/**
 * Rounded rectangle a [SlashCardView] strokes around its card: edges in view pixels and the
 * corner radius.
 */
internal data class CardBounds(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float,
    val radius: Float,
)
