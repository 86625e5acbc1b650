/*
 * Turns elapsed time into one frame of a 1200 ms crash animation, writing the pose and scroll
 * offset into the quiz view on each call. The shared finishedFlag makes the crash sound play only
 * once, so the caller must pass the same Ref for a whole run.
 */
package vocab.notebook

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import kotlin.jvm.internal.Ref
import kotlin.math.PI
import kotlin.math.sin

// Maps the elapsed time of the crash animation to the quiz view's frame state and fires the
// crash event once at 200 ms.
internal class QuizFrameAnimator(
    private val quizView: BelmeRiaQuizRunnerView,
    private val baseY: Float,
    private val finishedFlag: Ref.BooleanRef,
) : (Long) -> Unit {

    override fun invoke(elapsed: Long) {
        run {
            // Time is clamped to 0..1200, so later calls repeat the last frame; xDp ramps linearly
            // over the first 200 ms, e.g. 100 ms gives 0.5 * 34.699997.
            val t = elapsed.coerceIn(0L, 1200L)
            val xT = (t / 200f).coerceAtMost(1f)
            val xDp = xT * 34.699997f
            val local = t - 200L
            // After 200 ms: ease out over 380 ms, hold the pose until 900 ms, then ease back to
            // zero by 1200 ms.
            val pos = when {
                local < 0L -> Triple(0f, 0f, 0f)
                local < 380L -> {
                    val q = local.toFloat() / 380f
                    Triple(BelmeRiaStyles.easeInOutSine(q) * -6f, sin(q * PI).toFloat() * 10f, BelmeRiaStyles.easeInOutSine(q) * -75f)
                }
                local < 700L -> Triple(-6f, 0f, -75f)
                else -> {
                    val q = ((t - 900L).toFloat() / 300f).coerceIn(0f, 1f)
                    Triple((1f - BelmeRiaStyles.easeInOutSine(q)) * -6f, 0f, (1f - BelmeRiaStyles.easeInOutSine(q)) * -75f)
                }
            }
            val posteriorSpringK = pos.first
            val priorSpringK = pos.second
            val prevRateHz = pos.third
            val fallK = if (local in 0L until 240L) (1f - local.toFloat() / 240f) * (sin(local * PI / 40.0).toFloat() * 3f) else 0f
            // wE stays 1 until 440 ms, then falls linearly to 0 at 800 ms.
            val wE = if (local < 240L) 1f else (1f - (t - 440L).toFloat() / 360f).coerceIn(0f, 1f)
            quizView.frameState = BelmeRiaRunnerFrame(xDp, posteriorSpringK, priorSpringK, prevRateHz, wE, fallK, 1f, 1f, 0f, 0f)
            quizView.scrollOffset = baseY + xDp
            // Checks the unclamped elapsed, so the sound fires on the first call at or past 200
            // ms.
            if (!finishedFlag.element && elapsed >= 200L) {
                finishedFlag.element = true
                quizView.notifySound(QuizFeedback.CRASH)
            }
        }
    }
}
