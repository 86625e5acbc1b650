package vocab.notebook

/** The conveyor game's design space in dp: canvas, belt sides, plates, the target slot and where a served plate flies. */
data class ConveyorStageMetrics(
    val canvasWidthDp: Float,
    val canvasHeightDp: Float,
    val sideDp: Float,
    val plateWidthDp: Float,
    val plateHeightDp: Float,
    val plateTopDp: Float,
    val plateSpacingDp: Float,
    val beltPatternDp: Float,
    val targetXDp: Float,
    val targetYDp: Float,
    val targetWidthDp: Float,
    val targetHeightDp: Float,
    val flownXDp: Float,
    val flownYDp: Float,
)
