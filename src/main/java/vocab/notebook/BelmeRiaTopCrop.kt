/*
 * Scale, offset and optional mirrorFromY values for a top crop; dy defaults to 0.
 */
package vocab.notebook

data class BelmeRiaTopCrop(
    val scaleX: Float,
    val scaleY: Float,
    val dx: Float,
    val dy: Float = 0f,
    val mirrorFromY: Float?,
)
