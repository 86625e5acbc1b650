package mathutil

import kotlin.math.roundToInt

/** The nearest whole number; halves round up (2.5 gives 3). */
fun roundToNearest(value: Float): Int = value.roundToInt()
