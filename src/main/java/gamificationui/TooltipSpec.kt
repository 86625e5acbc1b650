package gamificationui

/**
 * Size of an image inside the square box it is fitted into, as shares of the box side: the image
 * is [widthFraction] x [heightFraction] of the side. TooltipUtils.applySpec turns it into pixels.
 */
data class TooltipSpec(
    val widthFraction: Float,
    val heightFraction: Float,
)
