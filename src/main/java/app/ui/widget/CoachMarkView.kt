package app.ui.widget

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * Full-window coach mark: dims the screen except a rounded hole around a target view and shows a
 * message bubble next to it. A tap inside the hole removes the mark and runs the action; a tap
 * elsewhere removes it and runs the dismiss callback when [dismissOnTapOutside] is set (otherwise
 * it is ignored). The mark fades in through [progress] (0 hidden .. 1 shown); VocabAnimatorUpdater
 * kind 16 drives the same field.
 */
class CoachMarkView(context: Context) : View(context) {

    /** Appearance, 0 (hidden) to 1 (fully shown). */
    var progress = 0f

    private val hole = RectF()
    private val bubble = RectF()
    private var textLayout: StaticLayout? = null
    private var onAction: () -> Unit = NO_ACTION
    private var onDismiss: () -> Unit = NO_ACTION
    private var dismissOnTapOutside = true

    private val dimPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DIM_COLOR }
    private val clearPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = dp(14f)
    }

    private fun dp(value: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val shown = progress.coerceIn(0f, 1f)
        val save = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
        dimPaint.alpha = (Color.alpha(DIM_COLOR) * shown).toInt()
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), dimPaint)
        val radius = dp(12f)
        canvas.drawRoundRect(hole, radius, radius, clearPaint)
        canvas.restoreToCount(save)

        val layout = textLayout ?: return
        bubblePaint.alpha = (255 * shown).toInt()
        textPaint.alpha = (255 * shown).toInt()
        canvas.drawRoundRect(bubble, radius, radius, bubblePaint)
        val padding = dp(12f)
        canvas.save()
        canvas.translate(bubble.left + padding, bubble.top + padding)
        layout.draw(canvas)
        canvas.restore()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        placeBubble(w, h)
    }

    /** Puts the bubble below the hole, or above it when it does not fit below. */
    private fun placeBubble(w: Int, h: Int) {
        val layout = textLayout ?: return
        if (w <= 0 || h <= 0) return
        val padding = dp(12f)
        val margin = dp(16f)
        val bubbleWidth = layout.width + 2 * padding
        val bubbleHeight = layout.height + 2 * padding
        val left = (hole.centerX() - bubbleWidth / 2).coerceIn(margin, (w - margin - bubbleWidth).coerceAtLeast(margin))
        val top = if (hole.bottom + margin + bubbleHeight <= h) hole.bottom + margin
        else (hole.top - margin - bubbleHeight).coerceAtLeast(margin)
        bubble.set(left, top, left + bubbleWidth, top + bubbleHeight)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_UP) {
            if (hole.contains(event.x, event.y)) {
                CoachMarkDismissAction(this, onAction).invoke()
            } else if (dismissOnTapOutside) {
                CoachMarkDismissAction(this, onDismiss).invoke()
            }
        }
        // The mark takes every touch while it is shown.
        return true
    }

    companion object {
        private const val DIM_COLOR = 0xB3000000.toInt()

        /** The callback that does nothing. */
        @JvmField
        val NO_ACTION: () -> Unit = {}

        /**
         * Shows a coach mark over [activity]'s window around [target] with [message]; null when the
         * activity is finishing or the target is not laid out yet.
         */
        @JvmStatic
        fun showTooltip(
            activity: Activity,
            target: View,
            message: String,
            onAction: () -> Unit,
            dismissOnTapOutside: Boolean,
            onDismiss: () -> Unit,
        ): CoachMarkView? {
            if (activity.isFinishing || activity.isDestroyed) return null
            if (!target.isAttachedToWindow || target.width == 0 || target.height == 0) return null
            val root = activity.window?.decorView as? ViewGroup ?: return null
            val view = CoachMarkView(activity)
            view.onAction = onAction
            view.onDismiss = onDismiss
            view.dismissOnTapOutside = dismissOnTapOutside

            val targetLocation = IntArray(2)
            val rootLocation = IntArray(2)
            target.getLocationInWindow(targetLocation)
            root.getLocationInWindow(rootLocation)
            val inset = view.dp(6f)
            val left = (targetLocation[0] - rootLocation[0]).toFloat()
            val top = (targetLocation[1] - rootLocation[1]).toFloat()
            view.hole.set(left - inset, top - inset, left + target.width + inset, top + target.height + inset)

            val maxTextWidth = ((root.width - 2 * view.dp(16f) - 2 * view.dp(12f)).toInt()).coerceAtLeast(1)
            val textWidth = kotlin.math.ceil(view.textPaint.measureText(message)).toInt().coerceIn(1, maxTextWidth)
            view.textLayout = StaticLayout.Builder.obtain(message, 0, message.length, view.textPaint, textWidth)
                .setAlignment(Layout.Alignment.ALIGN_NORMAL)
                .build()

            root.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 250L
                addUpdateListener { animator ->
                    view.progress = animator.animatedValue as Float
                    view.invalidate()
                }
                start()
            }
            return view
        }

        /** Detaches a coach mark (or any view) from its parent, if it has one. */
        @JvmStatic
        fun removeFromParent(view: View?) = TooltipUtils.removeFromParent(view)
    }
}
