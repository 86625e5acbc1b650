package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.jvm.internal.Ref
import vocab.notebook.BelmeRiaRunnerFrame
import vocab.notebook.QuizFeedback
import vocab.notebook.VocabQuizProgressAnimator

/**
 * The notebook quiz's runner strip: a runner on a conveyor that passes one obstacle per question.
 * [frameState] poses the runner, [scrollOffset] (dp) is the camera's position along the conveyor,
 * and [highlightIndex] is the obstacle the runner is facing. The animators in vocab.notebook drive
 * these values; [animateToNext] runs to the next obstacle.
 */
class BelmeRiaQuizRunnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    var frameState: BelmeRiaRunnerFrame = IDLE_FRAME
        set(value) { field = value; invalidate() }

    /** Camera position along the conveyor, in dp. */
    var scrollOffset: Float = 0f
        set(value) { field = value; invalidate() }

    /** The obstacle the runner faces now; obstacles sit every [OBSTACLE_SPACING_DP] dp. */
    var highlightIndex: Int = 0

    /** While true the facing obstacle is drawn pulsing. */
    var pulsing: Boolean = true
        set(value) { field = value; invalidate() }

    /** Obstacles that were cleared; they are drawn faded. */
    val dismissedIndices: MutableSet<Int> = LinkedHashSet()

    private var onSound: ((QuizFeedback) -> Unit)? = null
    private var runAnimator: ValueAnimator? = null
    private val particles = ArrayList<Particle>()
    private val density = resources.displayMetrics.density

    private val groundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#3D4A3F") }
    private val obstaclePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#F2B544") }
    private val bodyPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#2E3440") }
    private val legPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#2E3440"); strokeCap = Paint.Cap.ROUND
    }
    private val particlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#C8D1C9") }
    private val rect = RectF()

    /** Null removes the listener. */
    fun setOnSound(listener: ((QuizFeedback) -> Unit)?) {
        onSound = listener
    }

    fun notifySound(feedback: QuizFeedback) {
        onSound?.invoke(feedback)
    }

    /** Puts [count] dust particles at the runner's feet; they fade out over [PARTICLE_LIFE_MS]. */
    fun spawnParticles(count: Int) {
        val now = System.currentTimeMillis()
        val x = runnerX()
        repeat(count) { i ->
            particles.add(Particle(x - i * 3f, (i % 2) * 2f, now))
        }
        invalidate()
    }

    /** Runs from the facing obstacle to the next one, then faces it. */
    fun animateToNext() {
        runAnimator?.end()
        val duration = RUN_MS
        val progress = VocabQuizProgressAnimator(duration, this, scrollOffset, OBSTACLE_SPACING_DP, Ref.LongRef())
        runAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
            addUpdateListener { progress.invoke((it.animatedFraction * duration).toLong()) }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    highlightIndex += 1
                    pulsing = true
                }
            })
            start()
        }
    }

    override fun onDetachedFromWindow() {
        runAnimator?.end()
        runAnimator = null
        super.onDetachedFromWindow()
    }

    private fun runnerX(): Float = RUNNER_START_DP + frameState.ninjaDx

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val d = density
        val groundY = height - GROUND_INSET_DP * d
        val frame = frameState
        val camera = scrollOffset + frame.cameraDelta
        canvas.drawRect(0f, groundY, width.toFloat(), groundY + 2f * d, groundPaint)

        // Obstacles sit in world space; the camera shifts them left as it moves.
        val first = ((camera - RUNNER_START_DP) / OBSTACLE_SPACING_DP).toInt().coerceAtLeast(0)
        var index = first
        while (true) {
            val worldX = RUNNER_START_DP + OBSTACLE_AHEAD_DP + index * OBSTACLE_SPACING_DP
            val x = (worldX - camera) * d
            if (x > width) break
            val dismissed = index in dismissedIndices
            var alpha = if (dismissed) 0.35f else 1f
            var shake = 0f
            if (index == highlightIndex) {
                alpha *= frame.obstacleAlpha
                shake = frame.obstacleShake * d
            }
            val size = OBSTACLE_SIZE_DP * d * if (index == highlightIndex && pulsing && !dismissed) 1.06f else 1f
            obstaclePaint.alpha = (alpha.coerceIn(0f, 1f) * 255).toInt()
            rect.set(x - size / 2 + shake, groundY - size, x + size / 2 + shake, groundY)
            canvas.drawRoundRect(rect, 4f * d, 4f * d, obstaclePaint)
            index++
        }

        // Particles fade out and drift up over their life.
        val now = System.currentTimeMillis()
        particles.removeAll { now - it.bornAt > PARTICLE_LIFE_MS }
        for (p in particles) {
            val age = (now - p.bornAt).toFloat() / PARTICLE_LIFE_MS
            particlePaint.alpha = ((1f - age) * 255).toInt()
            canvas.drawCircle((p.x - camera + scrollOffset) * d, groundY - (p.lift + age * 6f) * d, 2f * d, particlePaint)
        }

        // The runner: body scaled and rotated around its feet, legs swinging by the frame's angles.
        val feetX = (runnerX() + scrollOffset - camera) * d
        val feetY = groundY - frame.ninjaLift * d
        canvas.save()
        canvas.translate(feetX, feetY)
        canvas.rotate(frame.ninjaRotation)
        canvas.scale(frame.scaleX, frame.scaleY)
        val legLength = 9f * d
        legPaint.strokeWidth = 3f * d
        drawLeg(canvas, frame.legBack, legLength)
        drawLeg(canvas, frame.legFront, legLength)
        rect.set(-7f * d, -legLength - 18f * d, 7f * d, -legLength)
        canvas.drawRoundRect(rect, 6f * d, 6f * d, bodyPaint)
        canvas.drawCircle(0f, -legLength - 24f * d, 6f * d, bodyPaint)
        canvas.restore()

        if (particles.isNotEmpty()) postInvalidateOnAnimation()
    }

    private fun drawLeg(canvas: Canvas, angle: Float, length: Float) {
        val rad = Math.toRadians(angle.toDouble())
        val hipY = -length
        canvas.drawLine(0f, hipY, (kotlin.math.sin(rad) * length).toFloat(), hipY + (kotlin.math.cos(rad) * length).toFloat(), legPaint)
    }

    private class Particle(val x: Float, val lift: Float, val bornAt: Long)

    companion object {
        const val OBSTACLE_SPACING_DP = 150f
        const val RUNNER_START_DP = 48f
        const val OBSTACLE_AHEAD_DP = 150f
        const val OBSTACLE_SIZE_DP = 22f
        const val GROUND_INSET_DP = 16f
        const val RUN_MS = 650L
        const val PARTICLE_LIFE_MS = 400L

        /** Standing still: no offset, lift or swing, natural scale. */
        @JvmField
        val IDLE_FRAME = BelmeRiaRunnerFrame(0f, 0f, 0f, 0f, 1f, 0f, 1f, 1f, 0f, 0f)
    }
}
