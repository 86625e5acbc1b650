/*
 * Holds a card's identifier plus its centre, size and rotation in degrees.
 */
package vocab.notebook

internal data class BelmeRiaSlashCardBox(
    val id: String,
    val centerX: Float,
    val centerY: Float,
    val width: Float,
    val height: Float,
    val rotationDeg: Float,
)
