package failure

import android.view.View
import audio.LogUtil
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity

/**
 * Failure of the celebration's sparkle animation (kind 2; the bloom and stage-up failures are
 * gamification.CelebrationResultCallback's): log it, keep the sparkle suppressed and hide its view.
 */
class LottieFailureListener(
    private val kind: Int,
    private val activity: GamificationCelebrationActivity,
    private val view: LottieAnimationView,
) : LottieListener<Throwable> {
    override fun onResult(error: Throwable?) {
        LogUtil.log(6, "GamificationCelebration: hiệu ứng lấp lánh không phát được ($kind) — $error", null)
        // The flag is set first, so showLottieIfNeeded does not show the view again.
        activity.lottieSuppressed = true
        view.visibility = View.GONE
    }
}
