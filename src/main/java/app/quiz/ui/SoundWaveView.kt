package app.quiz.ui

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * Sound-wave icon beside the repeat button of the select-audio-to-kana page
 * (SelectAudioToKanaFragment): [startAnimation] pulses it while the question audio plays,
 * [stopAnimation] stops the pulse and puts it back at rest.
 */
class SoundWaveView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatImageView(context, attrs) {

    private var pulse: ObjectAnimator? = null

    fun startAnimation() {
        // A second start while pulsing keeps the running animation.
        if (pulse?.isRunning == true) return
        pulse = ObjectAnimator.ofPropertyValuesHolder(
            this,
            PropertyValuesHolder.ofFloat(SCALE_X, 1f, 1.2f),
            PropertyValuesHolder.ofFloat(SCALE_Y, 1f, 1.2f),
            PropertyValuesHolder.ofFloat(ALPHA, 1f, 0.4f),
        ).apply {
            duration = 500L
            repeatCount = ValueAnimator.INFINITE
            repeatMode = ValueAnimator.REVERSE
            start()
        }
    }

    fun stopAnimation() {
        pulse?.cancel()
        pulse = null
        scaleX = 1f
        scaleY = 1f
        alpha = 1f
    }

    override fun onDetachedFromWindow() {
        stopAnimation()
        super.onDetachedFromWindow()
    }
}
