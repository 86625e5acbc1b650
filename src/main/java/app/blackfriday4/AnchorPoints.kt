/*
 * Holds fixed anchors given as fractions of a rectangle's width and height, and converts them to
 * absolute points. Fractions below 0 or above 1 land outside the rectangle.
 */
package app.blackfriday4

object AnchorPoints {
    @JvmField
    val anchors = listOf(
        Anchor(0.713F, -0.016F),
        Anchor(0.788F, -0.092F),
        Anchor(0.875F, -0.151F)
    )

    @JvmField
    val outerLeftAnchor = Anchor(-0.075F, 0.059F)

    @JvmField
    val midLeftAnchor = Anchor(0.38F, 0.318F)

    @JvmField
    val midRightAnchor = Anchor(0.67F, 0.272F)

    @JvmField
    val upperLeftAnchor = Anchor(0.161F, 0.211F)

    @JvmField
    val rightAnchor = Anchor(0.838F, 0.427F)

    @JvmStatic
    fun resolveAnchor(rect: Rect2, anchor: Anchor): Point2 {
        // Example: left 100, width 200 and rx 0.5 give x = 100 + 200 * 0.5 = 200.
        return Point2(
            rect.left + rect.width * anchor.rx,
            rect.top + rect.height * anchor.ry
        )
    }
}
