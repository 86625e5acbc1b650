package app.tracking2

import kotlin.math.roundToInt

/**
 * The count [fraction] of the way from [from] to [to] (BelmeRiaHubViewModel tweens the hub counts
 * with it), rounded to the nearest whole number. A null target gives null; a null start jumps
 * straight to the target (CHOSEN: the caller passes the fraction clamped to 0..1).
 */
fun lerpInteger(fraction: Float, from: Int?, to: Int?): Int? {
    if (to == null) return null
    if (from == null) return to
    return (from + (to - from) * fraction).roundToInt()
}
