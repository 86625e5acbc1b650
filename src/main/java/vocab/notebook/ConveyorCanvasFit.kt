package vocab.notebook

/** How the conveyor canvas is scaled into the view: the scale and the canvas origin in view dp. */
data class ConveyorCanvasFit(
    val scale: Float,
    val originXDp: Float,
    val originYDp: Float,
)
