package vocab.notebook

/** Where a slash card sits on the field, in px: its centre, size and rotation. */
data class CardBoxBounds(
    val id: String,
    val cx: Float,
    val cy: Float,
    val width: Float,
    val height: Float,
    val rotationDeg: Float,
) {
    val centerX: Float get() = cx
    val centerY: Float get() = cy
}
