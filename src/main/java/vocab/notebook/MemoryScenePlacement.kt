package vocab.notebook

/**
 * How the memory game's background picture is placed in a view: uniform [scale], then a
 * translation by [dx], [dy] pixels (the values BelmeRiaGameFragment feeds to an image matrix).
 */
data class MemoryScenePlacement(
    val scale: Float,
    val dx: Float,
    val dy: Float,
)
