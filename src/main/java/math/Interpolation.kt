package math

/** Linear interpolation helpers shared by the animation and colour code. */
object Interpolation {
    /** (end - start) * fraction + base; with base == start this is the linear blend from start to end. */
    @JvmStatic
    fun interpolate(end: Float, start: Float, fraction: Float, base: Float): Float = (end - start) * fraction + base

    @JvmStatic
    fun blend(end: Float, start: Float, fraction: Float, base: Float): Float = interpolate(end, start, fraction, base)
}
