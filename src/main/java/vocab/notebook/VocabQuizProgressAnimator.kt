/*
 * Drives a quiz runner view from the elapsed milliseconds passed to invoke, in one of two modes
 * fixed by the constructor used. Each call builds a runner frame and a scroll offset and writes
 * both to the view. It fires step particles and sounds for the steps crossed since the previous
 * tick, whose time it reads from the shared progressHolder. Mode 0 eases the scroll from
 * baseOffset by scaleFactor. Mode 1 walks the runner in and then hops it twice.
 */
package vocab.notebook

import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui.BelmeRiaQuizRunnerView
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.sin

class VocabQuizProgressAnimator private constructor(
    private val kind: Int,
    private val durationMillis: Long,
    private val runnerView: BelmeRiaQuizRunnerView,
    private val baseOffset: Float,
    private val scaleFactor: Float,
    private val progressHolder: Ref.LongRef
) : (Any?) -> Any? {
    /**
     * Putting the time first selects mode 0; the two constructors differ only in parameter order.
     */
    constructor(durationMillis: Long, runnerView: BelmeRiaQuizRunnerView, baseOffset: Float, scaleFactor: Float, progressHolder: Ref.LongRef) : this(0, durationMillis, runnerView, baseOffset, scaleFactor, progressHolder)
    /**
     * Putting the view first selects mode 1, the entry walk followed by the hops.
     */
    constructor(runnerView: BelmeRiaQuizRunnerView, baseOffset: Float, scaleFactor: Float, durationMillis: Long, progressHolder: Ref.LongRef) : this(1, durationMillis, runnerView, baseOffset, scaleFactor, progressHolder)

    override fun invoke(o: Any?): Any? {
        val g = progressHolder
        when (kind) {
            0 -> {
                // o must be a Long count of elapsed milliseconds, or the cast throws.
                o as kotlin.Long
                    // A non-positive duration counts as already finished, which also avoids
                    // dividing by zero.
                    val rawProgress = if (durationMillis <= 0L) 1f else o.toFloat() / durationMillis
                    val easedPhase = BelmeRiaStyles.easeInOutSine(rawProgress)
                    runnerView.scrollOffset = baseOffset + easedPhase * scaleFactor
                    runnerView.frameState = if (rawProgress < 1f) {
                        BelmeRiaStyles.computeAnimationFrame(o)
                    } else {
                        // With phase 0 the sine is 0, so idleScale is 1 and the finished frame has
                        // unit scales.
                        val idlePhase = 0L.toDouble()
                        val idleBob = (sin(idlePhase * 2.0 * Math.PI / 1400L).toFloat() * 0.022f)
                        val idleScale = 1f + idleBob
                        BelmeRiaRunnerFrame(
                            0f, 0f, 0f, 0f, 1f, 0f, 1f / idleScale, idleScale, 0f, 0f
                        )
                    }
                    // Particles and the step sound are skipped once progress reaches 1, even if
                    // steps were crossed.
                    val crossed = BelmeRiaStyles.listStepsBetween(g.element, o)
                    if (crossed.isNotEmpty() && rawProgress < 1f) {
                        runnerView.spawnParticles(1)
                        runnerView.notifySound(QuizFeedback.STEP)
                    }
                    g.element = o
            }
            else -> {
                o as kotlin.Long
                    // The entry covers 133 plus baseOffset and lasts span/0.3 ms, but at least 220
                    // ms. For example, baseOffset 50 gives a span of 183 and 610 ms, and
                    // baseOffset 0 gives 443 ms. A non-positive span skips the entry.
                    val horizontalEntrySpan = 133f + baseOffset
                    val entryDuration = if (horizontalEntrySpan <= 0f) 0L else max(
                        220L,
                        (horizontalEntrySpan / 0.3f).toLong()
                    )
                    val frame: BelmeRiaRunnerFrame
                    if (o < entryDuration) {
                        val eased = BelmeRiaStyles.easeInOutSine(o.toFloat() / entryDuration)
                        val runnerAbsoluteX = eased * horizontalEntrySpan
                        val baseFrame = BelmeRiaStyles.computeAnimationFrame(o)
                        // The camera follows up to baseOffset and the runner covers the rest. With
                        // baseOffset 50 and x 120, camera is 50 and ninjaDx is 70.
                        // Mask 204 keeps the base frame's lift, rotation and scales.
                        frame = BelmeRiaRunnerFrame.copy(
                            baseFrame,
                            if (runnerAbsoluteX > baseOffset) baseOffset else runnerAbsoluteX,
                            (runnerAbsoluteX - baseOffset).let { if (it < 0f) 0f else it },
                            204
                        )
                    } else {
                        // two 280 ms hops, then the runner rests
                        val jumpClock = o - entryDuration
                        // The hops stop after 560 ms. In each 280 ms hop the arc peaks at 16 at
                        // 140 ms, which spreads the legs by plus and minus 20.
                        val clampedJump = if (jumpClock > 560L) 560L else jumpClock
                        val arc = if (clampedJump >= 560L) 0f else sin(clampedJump % 280L * Math.PI / 280L).toFloat() * 16f
                        // The hop lifts the runner and swings the legs apart.
                        frame = BelmeRiaRunnerFrame(
                            baseOffset, 133f, arc, 0f, 1f, 0f, 1f, 1f,
                            20f * arc / 16f,
                            -20f * arc / 16f
                        )
                    }
                    runnerView.frameState = frame
                    // Unlike mode 0, scaleFactor is the base scroll here, shifted by the frame's
                    // camera delta.
                    runnerView.scrollOffset = scaleFactor + frame.cameraDelta
                    // Step feedback stops at durationMillis, whether or not the entry has
                    // finished.
                    if (o < durationMillis) {
                        val crossed = BelmeRiaStyles.listStepsBetween(g.element, o)
                        if (crossed.isNotEmpty()) {
                            runnerView.spawnParticles(1)
                            runnerView.notifySound(QuizFeedback.STEP)
                        }
                    }
                    // FINISH fires only on the tick whose previous time was before durationMillis
                    // and whose current time reaches it.
                    if (g.element < durationMillis && o >= durationMillis) {
                        runnerView.notifySound(QuizFeedback.FINISH)
                    }
                    // This stores the current time as the previous tick for the next call.
                    g.element = o
            }
        }
        return Unit
    }
}
