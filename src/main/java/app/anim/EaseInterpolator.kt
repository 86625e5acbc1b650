package app.anim

import android.animation.TimeInterpolator

/**
 * Cubic easing chosen by kind: 1 eases out (fast start, for views popping in), 2 eases in (slow
 * start, for views fading out), any other kind eases in and out.
 */
class EaseInterpolator(private val kind: Int) : TimeInterpolator {
    override fun getInterpolation(input: Float): Float = when (kind) {
        1 -> 1f - (1f - input) * (1f - input) * (1f - input)
        2 -> input * input * input
        else -> if (input < 0.5f) 4f * input * input * input else 1f - (-2f * input + 2f).let { it * it * it } / 2f
    }
}
