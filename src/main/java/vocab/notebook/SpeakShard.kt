package vocab.notebook

/**
 * One piece of a speaking board's burst effect: a cell of the card at ([x], [y]) sized [width] x
 * [height] that flies out by ([dx], [dy]) while turning by [rotation] degrees, starting [start] ms
 * into the effect.
 */
data class SpeakShard(
    val x: Float,
    val y: Float,
    val width: Float,
    val height: Float,
    val dx: Float,
    val dy: Float,
    val rotation: Float,
    val start: Long,
)
