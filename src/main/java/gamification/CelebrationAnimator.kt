/*
 * Positions the stage-up Lottie view over the tree drawing in GamificationCelebrationActivity and
 * starts it, then plays a coin sound and a vibration the first time a given stage event gets this
 * far. It reads the activity's animationCounter and activeEvent, and writes activeEvent and
 * streakAnimationHandle. It touches views, so it must run on the UI thread after layout has given
 * the tree a size.
 */
package gamification

import android.graphics.Rect
import android.os.Build
import android.view.View
import android.widget.FrameLayout
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationCelebrationActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView
import com.belmevex.heyjapan.utils.instance.AppPreferences
import helpers.VibrationPatterns
import kotlin.math.roundToInt
import app.gamification3.PendingEvent2
import app.callback2.MultiTaskHolder

/** Đặt vị trí/kích thước Lottie theo khung cây rồi phát animation; bỏ qua nếu lượt animation đã đổi hoặc view chưa có kích thước. */
class CelebrationAnimator(
    private val stageIndex: Int,
    private val animationView: LottieAnimationView,
    private val activity: GamificationCelebrationActivity,
    private val treeView: GamificationTreeView,
    private val stage: PendingEvent2,
    private val profile: StageUpPlan,
) : Runnable {
    override fun run() {
        val act = activity
        // If animationCounter no longer matches stageIndex, this run belongs to a stale round and
        // changes nothing.
        if (stageIndex != act.animationCounter) return
        val b = act.binding
        val stageView = b.treeGamification
        val w = stageView.width
        val h = stageView.height
        val loc = Rect(0, 0, w, h)
        // Converts the tree's own 0,0,w,h rect into root coordinates, so loc.left and loc.top are
        // the tree's offset inside the root, used below as margins.
        b.layoutGamificationCelebrationRoot.offsetDescendantRectToMyCoords(stageView, loc)
        val svL = loc.left
        val svT = loc.top
        val svW = stageView.width
        val svH = stageView.height
        val bounds = if (svW > 0 && svH > 0) {
            val sw = svW.toFloat()
            val sh = svH.toFloat()
            // Scales a 280x223 box to fit the tree and sizes a 360x640 frame with the same factor;
            // e.g. a 560x446 tree at left 10, top 20 gives s = 2, size 720x1280, left 10 - 76.67 ≈
            // -67 and top 20 - 438 = -418.
            val s = minOf(sw / 280f, sh / 223f)
            if (s <= 0f) null
            else StageUpAnimBounds(
                (svL + (sw - 280f * s) / 2f - 38.333332f * s).roundToInt(),
                (svT + (sh - 223f * s) / 2f - 219f * s).roundToInt(),
                (360f * s).roundToInt(),
                (640f * s).roundToInt(),
            )
        } else null
        if (bounds == null) return
        val lp = b.animGamificationStageUp.layoutParams as? FrameLayout.LayoutParams ?: return
        lp.width = bounds.width
        lp.height = bounds.height
        lp.leftMargin = bounds.left
        lp.topMargin = bounds.top
        b.animGamificationStageUp.layoutParams = lp

        treeView.visibility = View.INVISIBLE
        animationView.visibility = View.VISIBLE
        animationView.playAnimation()

        // activeEvent is set before the effects, so a later run for the same stage skips sound and
        // vibration; nothing fires when profile.animRes is null.
        if (act.activeEvent != stage && profile.animRes != null) {
            act.activeEvent = stage
            val sp = AppPreferences.getInstance()
            if (sp != null) {
                val enabled = sp.isSoundEffectEnabled()
                // The volume percent defaults to 50 when unset and becomes a 0..1 volume, e.g. 50
                // gives 0.5 and 150 gives 1.0; a value of 0 or less skips only the sound.
                val raw = sp.sharedPreferences.getInt("sound_audio_effects", 50)
                if (enabled && raw > 0) {
                    act.cancelStreakAnimation()
                    MultiTaskHolder(act).also { act.streakAnimationHandle = it }
                        .playRawSound(R.raw.pusi_coin_5, if (enabled) (raw / 100f).coerceIn(0f, 1f) else 0f)
                }
                val vib = com.bumptech.glide.BindingHelpers.deviceVibrator(act)
                // Vibration depends on the sound-effect switch and on a vibrator being present,
                // not on the volume; API 26+ uses VibrationPatterns.duration(), older devices a
                // fixed 50 ms.
                if (enabled && vib != null) {
                    if (Build.VERSION.SDK_INT >= 26) vib.vibrate(VibrationPatterns.duration())
                    else vib.vibrate(50L)
                }
            }
        }
    }
}
