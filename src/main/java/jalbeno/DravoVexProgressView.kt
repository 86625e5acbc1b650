/*
 * A card layout that can draw a spinning highlight border around its content view. It inflates its
 * layout into itself and exposes the binding. startSpin and applyProgressStyle turn the border on,
 * and an infinite animator drives rotationAngle. dispatchDraw then paints a rotated sweep gradient
 * stroke after the children are drawn. hideProgress, applyDefaultStyle and resetState turn the
 * border off. Window detach stops the animator but keeps the spinning flag, so reattaching resumes
 * the spin.
 */
package jalbeno

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.graphics.SweepGradient
import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import app.util6.DataUtils.sdpToPixels
import app.ui.binding.RawFragmentUltimateLessonBinding
import extensions.setGone
import extensions.setVisible
import com.belmevex.heyjapan.R

class DravoVexProgressView @JvmOverloads constructor(
    context: Context
) : ConstraintLayout(context, null) {

    val binding: RawFragmentUltimateLessonBinding
    /**
     * Decides whether dispatchDraw paints the border. It is independent of whether an animator
     * currently exists.
     */
    private var spinning = false
    internal var rotationAngle = 0f
    private var spinAnimator: ValueAnimator? = null
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
    }
    private val arcBounds = RectF()
    /**
     * Lazy, so the dimension is read once, on first draw.
     */
    private val borderRadius by lazy { context.resources.getDimension(R.dimen.dp_17) }

    init {
        val root = LayoutInflater.from(context).inflate(R.layout.raw_fragment_ultimate_lesson, this)
        binding = RawFragmentUltimateLessonBinding.bind(root)
        // Turned off so content outside child bounds, such as the lifted fourthView, is not
        // clipped.
        clipChildren = false
        clipToPadding = false
        setWillNotDraw(false)

        // Lifts fourthView by 4 sdp, converted to pixels for this context.
        binding.fourthView.translationY = -sdpToPixels(4, context).toFloat()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Children are always drawn. The border is skipped unless spinning.
        if (!spinning) return

        val c = binding.contentView
        // A stroke is centred on its path, so insetting by half its width keeps it inside
        // contentView. For example, a 9 px stroke insets each edge by 4.5 px.
        val inset = strokePaint.strokeWidth / 2
        val l = c.left + inset
        val t = c.top + inset
        val r = c.right - inset
        val b = c.bottom - inset
        arcBounds.set(l, t, r, b)

        // Keep the border from being drawn underneath the visible overlay text
        val hole = binding.fifthView
        val hasHole = hole.visibility == VISIBLE
        // save before clipping and the matching restore at the end keep the clip from leaking into
        // later drawing. Both happen only when fifthView is visible.
        if (hasHole) {
            canvas.save()
            // clipOutRect exists from API 26. Older versions get the same effect from a DIFFERENCE
            // clip.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                canvas.clipOutRect(hole.left, hole.top, hole.right, hole.bottom)
            } else {
                @Suppress("DEPRECATION")
                canvas.clipRect(hole.left.toFloat(), hole.top.toFloat(), hole.right.toFloat(), hole.bottom.toFloat(), Region.Op.DIFFERENCE)
            }
        }

        // Rebuild sweep gradient at rotated position
        val cx = arcBounds.centerX()
        val cy = arcBounds.centerY()
        // A new shader is built on every frame. The stops stop at 0.44, so the last color fills
        // the rest of the turn.
        val shader = SweepGradient(
            cx, cy,
            intArrayOf(0x00719AE1, 0xFF4A7DC8.toInt(), 0xFF8BB8F0.toInt(), Color.WHITE, 0xFF8BB8F0.toInt(), 0xFF4A7DC8.toInt(), 0x00719AE1),
            floatArrayOf(0f, 0.05f, 0.15f, 0.22f, 0.29f, 0.39f, 0.44f)
        )
        val matrix = Matrix()
        // Rotating the shader's local matrix about the centre moves the highlight, while the
        // rounded rect itself stays put.
        matrix.postRotate(rotationAngle, cx, cy)
        shader.setLocalMatrix(matrix)
        strokePaint.shader = shader

        canvas.drawRoundRect(arcBounds, borderRadius, borderRadius, strokePaint)
        if (hasHole) canvas.restore()
    }

    fun hideProgress() {
        val lp = binding.fifthView.layoutParams
        // Width is reassigned only when it differs, so an unchanged width does not trigger a
        // layout pass.
        if (lp.width != ViewGroup.LayoutParams.WRAP_CONTENT) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT
            binding.fifthView.layoutParams = lp
        }
        binding.fourthView.setGone()
        binding.layoutGroup.setGone()
        spinning = false
        spinAnimator?.cancel()
        spinAnimator = null
        // Redraws so the border disappears at once, not on the next unrelated frame.
        invalidate()
    }

    /**
     * Clears what a previous bind left on a recycled card (ListItemAdapter): progress views and the
     * spinning border off, the status icon hidden.
     */
    fun resetState() {
        hideProgress()
        binding.imageStatus.setGone()
    }

    /** The plain card look: no spinning border. */
    fun applyDefaultStyle() {
        // Unlike hideProgress, this leaves the progress views and the fifthView width as they are.
        spinning = false
        spinAnimator?.cancel()
        spinAnimator = null
        invalidate()
    }

    /** The in-progress card look: the spinning border. */
    fun applyProgressStyle() = startSpin()

    fun setStatusIcon() {
        binding.imageStatus.setVisible()
        binding.imageStatus.setImageResource(R.drawable.ic_completed_2)
    }

    fun startSpin() {
        spinning = true
        // The width is set on every call, even when an animator is already running.
        strokePaint.strokeWidth = sdpToPixels(3, context).toFloat()
        // An early return stops repeated calls from stacking extra animators.
        if (spinAnimator != null) return
        // One full turn every 2500 ms, at constant speed, repeating until cancelled. Each frame
        // stores the angle and redraws.
        spinAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = 2500
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener {
                rotationAngle = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The animator is cleared on detach, so a card detached while spinning gets a new animator
        // here. The new one starts again from 0 degrees.
        if (spinning && spinAnimator == null) startSpin()
    }

    override fun onDetachedFromWindow() {
        spinAnimator?.cancel()
        spinAnimator = null
        super.onDetachedFromWindow()
    }
}
