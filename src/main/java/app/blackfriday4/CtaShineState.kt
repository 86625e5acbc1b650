package app.blackfriday4

import android.animation.AnimatorSet
import android.view.View

/**
 * The shine that sweeps across the Black Friday talk screen's call-to-action: [clipView] is the
 * rounded frame that clips it (the sweep runs across its width), [imageView] the shine image,
 * [frameView] the button's root, and [animatorSet] the sweep running now, kept so the next one
 * can cancel it.
 */
class CtaShineState {
    lateinit var clipView: View
    lateinit var imageView: View
    lateinit var frameView: View
    var animatorSet: AnimatorSet? = null
}
