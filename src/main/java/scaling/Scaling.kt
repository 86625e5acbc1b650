package scaling

import kotlin.math.roundToInt

/** [px] multiplied by [scale], rounded to whole pixels; for example 1.5 x 101 gives 152. */
fun scaleAndRound(scale: Float, px: Int): Int = (px * scale).roundToInt()
