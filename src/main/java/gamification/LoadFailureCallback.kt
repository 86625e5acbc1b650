/*
 * Lottie failure listener shared by the intro and tree screens; kind decides which activity type
 * the held BaseActivity is cast to and which binding view is hidden.
 */
package gamification

import android.util.Log
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieListener
import com.belmevex.heyjapan.activity.BaseActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.animationView
import logging.LogHelper

/** Hoa rơi không phát được → ghi log, bật cờ reduceMotion và ẩn Lottie. */
class LoadFailureCallback(
    private val activity: BaseActivity,
    private val kind: Int,          // 0 = intro, khác = tree
) : LottieListener<Throwable> {
    override fun onResult(arg: Throwable?) {
        when (kind) {
            0 -> {
                // kind 0 must be paired with a GamificationIntroActivity and any other kind with a
                // GamificationTreeActivity, or the cast throws ClassCastException.
                val a = activity as GamificationIntroActivity
                // The error is only put into the log text, so a null throwable is logged as the
                // word null.
                val e = arg as Throwable?
                LogHelper.log(Log.ERROR, "GamificationIntro: hoa rơi không phát được, ẩn view — $e", null)
                a.reduceMotion = true
                (a.binding.secondView as LottieAnimationView).visibility = View.GONE
            }
            else -> {
                val a = activity as GamificationTreeActivity
                val e = arg as Throwable?
                LogHelper.log(Log.ERROR, "GamificationTree: hoa rơi không phát được, ẩn view — $e", null)
                a.reduceMotion = true
                (a.binding.animationView as LottieAnimationView).visibility = View.GONE
            }
        }
    }
}
