package app.effects

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import app.blackfriday3.IapUpgradeFragment
import com.belmevex.heyjapan.R
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.Continuation

/**
 * The Black Friday offer's price reveal (UpgradeCoroutine collects the "price loaded" flag with it): when the price
 * has loaded, the original price is struck through while the offer price drops in. Cancelling (a newer value under
 * collectLatest, or the screen stopping) ends the animation at its end state. The second argument is the compiled
 * suspend lambda's completion, which invoke does not need (UpgradeCoroutine passes null).
 */
class PriceStrikeAnimation(
    private val fragment: IapUpgradeFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(loaded: Any?) {
        if (loaded != true) return
        val binding = fragment.binding ?: return
        val cfg = fragment.animatorScale
        val strike = binding.lessonButton
        val drop = binding.newPriceText
        // Start state: no strike line, the offer price hidden and shifted down.
        strike.setCssLineThroughProgress(0f)
        drop.alpha = 0f
        drop.translationY = fragment.resources.getDimension(R.dimen.sample_size)
        val line = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = cfg.strikeMs
            interpolator = LinearInterpolator()
            addUpdateListener { strike.setCssLineThroughProgress(it.animatedValue as Float) }
        }
        val fall = ObjectAnimator.ofPropertyValuesHolder(
            drop,
            PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, drop.translationY, 0f),
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f),
        ).apply {
            // The drop lands after the strike has begun.
            startDelay = cfg.dropDelayMs
            duration = cfg.dropMs
            interpolator = OvershootInterpolator()
        }
        val set = AnimatorSet()
        set.playTogether(line, fall)
        fragment.showAnimatorSet = set
        suspendCancellableCoroutine<Unit> { cont ->
            set.addListener(object : android.animation.AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: android.animation.Animator) {
                    if (cont.isActive) cont.resumeWith(Result.success(Unit))
                }
            })
            // Cancelling jumps to the end state (fragment.cancelAnimations resets the views the same way).
            cont.invokeOnCancellation { set.end() }
            set.start()
        }
    }
}
