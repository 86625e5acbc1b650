package graphics

import kotlin.math.roundToInt

/**
 * One channel of a multiply tint, already shifted into place: the channel of [color] at [shift]
 * (16 red, 8 green, 0 blue) blended from white by [fraction]. At 0 the channel is 255, which a
 * MULTIPLY paint leaves unchanged; at 1 it is the colour's own channel.
 */
fun mixChannel(fraction: Float, color: Int, shift: Int): Int {
    val channel = (color shr shift) and 0xFF
    val mixed = (255 + (channel - 255) * fraction.coerceIn(0f, 1f)).roundToInt().coerceIn(0, 255)
    return mixed shl shift
}
