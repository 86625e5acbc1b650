package com.belmevex.heyjapan.clean_architecture.feature.event_black_friday.presentation.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import app.blackfriday4.ParticleKind
import app.blackfriday4.TimeScaledAccumulator
import kotlin.math.cos
import kotlin.math.sin
import kotlin.random.Random

/**
 * Overlay that draws the event's particle effects (shards, coins, tears, rings, floating score
 * texts, confetti...). Particles move on [clock], a scaled clock: [setTimeScale] slows them down
 * and a hold (clock.holdUntilMs) freezes them for a hit stop. A white flash can be laid over the
 * view with [flashStartMs], [flashDurationMs] and [flashAlpha].
 */
class EventBlackFridayParticleView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private class Particle(
        val kind: ParticleKind,
        var x: Float,
        var y: Float,
        var vx: Float,
        var vy: Float,
        /** Gravity in px/s². */
        val gravity: Float,
        /** Particles are removed once they fall below this line. */
        val limitY: Float,
        val bornMs: Long,
        val lifeMs: Long,
        val size: Float,
        val color: Int,
        val text: String?,
        var rotation: Float,
        val spin: Float,
    )

    /** Scaled particle time; advanced on every frame. */
    val clock = TimeScaledAccumulator().apply {
        rate = 1f
        // Seeds the clock with the first frame's time.
        lastTimeMs = Long.MIN_VALUE
    }

    /** Uptime at which the current flash started, 0 for none. */
    var flashStartMs: Long = 0L
    var flashDurationMs: Long = 0L
    /** Opacity of the flash when it starts; it fades to 0 over [flashDurationMs]. */
    var flashAlpha: Float = 0f

    private val particles = ArrayList<Particle>()
    private var floaterTexts: Array<String> = emptyArray()
    private var lastFrameTime = -1L
    private val random = Random.Default
    private val density = resources.displayMetrics.density
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val path = Path()

    /** The texts FLOATER particles show; a floater's flags pick the entry. */
    fun setFloaterTexts(texts: Array<String>) {
        floaterTexts = texts
    }

    /** 1 is normal speed; smaller values slow every particle down. */
    fun setTimeScale(scale: Float) {
        clock.advance(SystemClock.uptimeMillis())
        clock.rate = scale
        postInvalidateOnAnimation()
    }

    /** Removes every particle and the flash, and restores normal speed. */
    fun reset() {
        particles.clear()
        flashStartMs = 0L
        flashAlpha = 0f
        clock.rate = 1f
        clock.holdUntilMs = 0L
        invalidate()
    }

    /**
     * Spawns [count] particles of [kind] at ([x], [y]); they fall until [originY]. [flags] is 1 for
     * a big ring, or the floater text index. [aim] is an angle in radians that shards fly along;
     * null spreads them all around.
     */
    fun spawn(
        kind: ParticleKind,
        x: Float,
        y: Float,
        originY: Float,
        count: Int = 1,
        flags: Int = 0,
        aim: Float? = null,
    ) {
        val now = now()
        repeat(count) {
            particles.add(
                when (kind) {
                    ParticleKind.RING -> Particle(kind, x, y, 0f, 0f, 0f, Float.MAX_VALUE, now, 400L,
                        dp(if (flags == 1) 120f else 70f), Color.WHITE, null, 0f, 0f)
                    ParticleKind.FLOATER -> Particle(kind, x, y, 0f, -dp(60f), 0f, Float.MAX_VALUE, now, 900L,
                        dp(18f), Color.WHITE, floaterTexts.getOrNull(flags) ?: "+$flags", 0f, 0f)
                    ParticleKind.TEAR -> Particle(kind, x, y, 0f, dp(40f), dp(900f), originY, now, 1500L,
                        dp(5f), TEAR_COLOR, null, 0f, 0f)
                    else -> {
                        // Shards follow the aim with a spread of ±0.6 rad; without one, any angle.
                        val angle = if (aim != null) aim + (random.nextFloat() - 0.5f) * 1.2f
                        else random.nextFloat() * (2 * Math.PI).toFloat()
                        val speed = dp(180f + random.nextFloat() * 220f)
                        Particle(kind, x, y, cos(angle) * speed, sin(angle) * speed - dp(120f), dp(1200f), originY,
                            now, 1600L, dp(sizeOf(kind)), colorOf(kind), null, random.nextFloat() * 360f,
                            (random.nextFloat() - 0.5f) * 720f)
                    }
                }
            )
        }
        postInvalidateOnAnimation()
    }

    /**
     * Spawns one ambient particle at ([x], [y]). [limit] is the line it falls to (CONFETTI), the
     * size of a RIPPLE, or the bottom of the view for drops and hearts. [vy] gives drops their
     * side: negative sprays left, positive right.
     */
    fun spawnParticle(kind: ParticleKind, x: Float, y: Float, limit: Float, vy: Int = 0) {
        val now = now()
        val particle = when (kind) {
            ParticleKind.RIPPLE -> Particle(kind, x, y, 0f, 0f, 0f, Float.MAX_VALUE, now, 500L, limit / 4f,
                Color.WHITE, null, 0f, 0f)
            ParticleKind.HEART -> Particle(kind, x, y, (random.nextFloat() - 0.5f) * dp(30f), -dp(50f), 0f, limit, now,
                1400L, dp(10f), HEART_COLOR, null, 0f, 0f)
            ParticleKind.CONFETTI -> Particle(kind, x, y, (random.nextFloat() - 0.5f) * dp(40f), dp(60f), dp(200f), limit,
                now, 4000L, dp(6f), CONFETTI_COLORS[random.nextInt(CONFETTI_COLORS.size)], null,
                random.nextFloat() * 360f, (random.nextFloat() - 0.5f) * 540f)
            else -> Particle(kind, x, y, vy * dp(60f), -dp(40f), dp(700f), limit, now, 1500L, dp(sizeOf(kind)),
                colorOf(kind), null, 0f, 0f)
        }
        particles.add(particle)
        postInvalidateOnAnimation()
    }

    fun spawnParticle(kind: ParticleKind, x: Float, y: Float, limit: Int, vy: Int = 0) =
        spawnParticle(kind, x, y, limit.toFloat(), vy)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val now = now()
        val dt = if (lastFrameTime < 0L) 0f else (now - lastFrameTime).coerceAtLeast(0L) / 1000f
        lastFrameTime = now

        val iterator = particles.iterator()
        while (iterator.hasNext()) {
            val p = iterator.next()
            val age = now - p.bornMs
            p.vy += p.gravity * dt
            p.x += p.vx * dt
            p.y += p.vy * dt
            p.rotation += p.spin * dt
            if (age >= p.lifeMs || p.y > p.limitY) {
                iterator.remove()
                continue
            }
            draw(canvas, p, age.toFloat() / p.lifeMs)
        }

        val flashLeft = if (flashStartMs > 0L && flashDurationMs > 0L) {
            val elapsed = SystemClock.uptimeMillis() - flashStartMs
            if (elapsed < flashDurationMs) 1f - elapsed.toFloat() / flashDurationMs else 0f
        } else 0f
        if (flashLeft > 0f) {
            paint.style = Paint.Style.FILL
            paint.color = Color.WHITE
            paint.alpha = (255 * flashAlpha * flashLeft).toInt().coerceIn(0, 255)
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        }

        if (particles.isNotEmpty() || flashLeft > 0f) {
            postInvalidateOnAnimation()
        } else {
            lastFrameTime = -1L
        }
    }

    private fun draw(canvas: Canvas, p: Particle, progress: Float) {
        val fade = (1f - progress).coerceIn(0f, 1f)
        paint.color = p.color
        paint.alpha = (255 * fade).toInt()
        when (p.kind) {
            ParticleKind.RING, ParticleKind.RIPPLE -> {
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = dp(4f) * fade
                canvas.drawCircle(p.x, p.y, p.size * (0.3f + progress), paint)
            }
            ParticleKind.FLOATER -> {
                paint.style = Paint.Style.FILL
                paint.textSize = p.size
                paint.textAlign = Paint.Align.CENTER
                canvas.drawText(p.text ?: "", p.x, p.y, paint)
            }
            ParticleKind.HEART -> {
                paint.style = Paint.Style.FILL
                val s = p.size
                path.reset()
                path.moveTo(p.x, p.y + s)
                path.cubicTo(p.x - 2 * s, p.y - s / 2, p.x - s / 2, p.y - 2 * s, p.x, p.y - s / 2)
                path.cubicTo(p.x + s / 2, p.y - 2 * s, p.x + 2 * s, p.y - s / 2, p.x, p.y + s)
                canvas.drawPath(path, paint)
            }
            ParticleKind.DROP, ParticleKind.TEAR, ParticleKind.COIN -> {
                paint.style = Paint.Style.FILL
                canvas.drawCircle(p.x, p.y, p.size, paint)
            }
            else -> {
                // Shards, chunks, bills and confetti are spinning rectangles.
                paint.style = Paint.Style.FILL
                canvas.save()
                canvas.rotate(p.rotation, p.x, p.y)
                val w = if (p.kind == ParticleKind.BILL) p.size * 1.6f else p.size
                canvas.drawRect(p.x - w, p.y - p.size / 2, p.x + w, p.y + p.size / 2, paint)
                canvas.restore()
            }
        }
    }

    private fun now(): Long = clock.advance(SystemClock.uptimeMillis())

    private fun dp(value: Float): Float = value * density

    private fun sizeOf(kind: ParticleKind): Float = when (kind) {
        ParticleKind.CHUNK -> 14f
        ParticleKind.COIN, ParticleKind.BILL -> 7f
        ParticleKind.DROP -> 4f
        else -> 5f
    }

    private fun colorOf(kind: ParticleKind): Int = when (kind) {
        ParticleKind.COIN -> COIN_COLOR
        ParticleKind.BILL -> BILL_COLOR
        ParticleKind.DROP -> TEAR_COLOR
        ParticleKind.CHUNK, ParticleKind.SHARD -> SHARD_COLOR
        else -> Color.WHITE
    }

    private companion object {
        val COIN_COLOR = Color.rgb(0xFF, 0xC8, 0x2E)
        val BILL_COLOR = Color.rgb(0x4C, 0xAF, 0x50)
        val TEAR_COLOR = Color.rgb(0x64, 0xB5, 0xF6)
        val HEART_COLOR = Color.rgb(0xFF, 0x52, 0x52)
        val SHARD_COLOR = Color.rgb(0x2B, 0x2B, 0x2B)
        val CONFETTI_COLORS = intArrayOf(
            Color.rgb(0xFF, 0x52, 0x52), Color.rgb(0xFF, 0xC8, 0x2E), Color.rgb(0x4C, 0xAF, 0x50),
            Color.rgb(0x64, 0xB5, 0xF6), Color.rgb(0xBA, 0x68, 0xC8),
        )
    }
}
