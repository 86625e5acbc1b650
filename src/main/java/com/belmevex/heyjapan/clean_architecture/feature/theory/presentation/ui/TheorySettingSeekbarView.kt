/*
 * Draws a horizontal slider for a whole-number setting from 12 to 17 that the user changes by
 * dragging or tapping. onSizeChanged lays out the track from the padding, and valueToX maps a
 * value onto it. onDraw reads the shared value and thumbX to paint the track, the progress fill,
 * the tick dots, the thumb and a rounded label. Touches are clamped to the track. A drag updates
 * value and thumbX directly, and releasing a drag or a tap animates to a whole number through
 * animateToValue. Until layout has run, the track edges are zero, so valueToX only returns
 * meaningful positions after onSizeChanged.
 */
package com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.ui

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.animation.DecelerateInterpolator
import callbacks.ValueCallback2
import com.belmevex.heyjapan.R
import app.util2.ColorCompat
import app.util6.DataUtils.sdpToPixels
import kotlin.math.roundToInt
import flashcard.SeekbarAnimationListener
import theme.ThemeAttrs.resolveThemeAttrData
import kotlin.math.abs

class TheorySettingSeekbarView constructor(
    context: Context, attrs: AttributeSet?
) : View(context, attrs) {

    /**
     * Receives the rounded value on each drag movement; setValue does not call it.
     */
    var onValueChangeListener: ValueCallback2? = null

    /**
     * Value is a Float so drags and animations can rest between whole numbers; it is rounded
     * wherever it is shown or read, and the default of 14 lies inside the 12 to 17 range.
     */
    private val minValue = 12
    private val maxValue = 17
    private var value    = 14f

    private val trackHeight      = 6.sdpToPixels(context).toFloat()
    private val trackCornerRadius = 3.sdpToPixels(context).toFloat()
    private val tickRadius       = 2.sdpToPixels(context).toFloat()
    private val labelOffset      = 7.sdpToPixels(context).toFloat()

    private val trackPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveThemeAttrData(R.attr.bgColor, context) }
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveThemeAttrData(R.attr.bgMainColor, context) }
    private val tickPaint    = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint   = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color     = resolveThemeAttrData(R.attr.txtColor, context)
        textAlign = Paint.Align.CENTER
        textSize  = 12.sdpToPixels(context).toFloat()
        typeface  = Typeface.DEFAULT_BOLD
    }

    private val thumbDrawable: Drawable? = ColorCompat.getDrawable(context, R.drawable.ic_thumb_seekbar)
    /**
     * Thumb size comes from the drawable's intrinsic size, falling back to 40 by 20 sdp when no
     * drawable is loaded; the width also sets how far the two end positions are inset.
     */
    private val thumbWidth  = thumbDrawable?.intrinsicWidth?.toFloat()  ?: 40.sdpToPixels(context).toFloat()
    private val thumbHeight = thumbDrawable?.intrinsicHeight?.toFloat() ?: 20.sdpToPixels(context).toFloat()

    /**
     * Horizontal distance a touch must travel from its down point before it counts as a drag
     * rather than a tap.
     */
    private val touchSlop = 6.sdpToPixels(context).toFloat()

    /**
     * Track geometry is filled in by onSizeChanged; before that, every position is computed
     * against zero edges.
     */
    private var trackLeft = 0f
    private var trackRight = 0f
    private var trackCenterY = 0f
    private var thumbX = 0f
    private var valueAnimator: ValueAnimator? = null
    private var isDragging = false
    private var touchDownX = 0f
    private var isTapPending = false  // true từ DOWN đến khi biết là drag hay tap

    init {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    /**
     * Jumps straight to v, clamped into range, with no animation and no listener call; for example
     * 20 becomes 17 and 3 becomes 12.
     */
    fun setValue(v: Int) {
        value  = v.toFloat().coerceAtLeast(minValue.toFloat()).coerceAtMost(maxValue.toFloat())
        thumbX = valueToX(value)
        invalidate()
    }

    /** Animate thumb đến vị trí của giá trị [target]. */
    fun animateToValue(target: Int) {
        // Cancelling first stops an older animator's update listener from writing value and thumbX
        // alongside this one. Callers in this view pass targets already clamped to the range.
        valueAnimator?.cancel()
        // Start points are captured from the current state, so an animation begun mid-drag or
        // mid-animation continues from where the thumb is.
        val fromX   = thumbX
        val toX     = valueToX(target.toFloat())
        val fromVal = value
        val toVal   = target.toFloat()

        valueAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration     = 220L
            interpolator = DecelerateInterpolator()
            // Value and thumbX move by the same fraction t, so the label stays in step with the
            // thumb.
            addUpdateListener { anim ->
                val t = anim.animatedValue as Float
                value  = fromVal + (toVal - fromVal) * t
                thumbX = fromX   + (toX   - fromX)   * t
                invalidate()
            }
            addListener(SeekbarAnimationListener(this@TheorySettingSeekbarView, target))
            start()
        }
    }

    /**
     * The fraction f is the value's share of the 12 to 17 range, clamped to 0..1. The two ends are
     * inset by half the thumb width, while values in between use trackLeft plus f times the full
     * track width. For a track from 0 to 500 with a 40 px thumb, 12 gives 20, 14 gives 200 and 17
     * gives 480.
     */
    fun valueToX(v: Float): Float {
        val f = when {
            v <= minValue -> 0f
            v >= maxValue -> 1f
            else -> (v - minValue) / (maxValue - minValue)
        }
        val trackWidth = trackRight - trackLeft
        val inset = thumbWidth / 2f
        return when {
            f <= 0f -> trackLeft + inset
            f >= 1f -> trackRight - inset
            else -> trackLeft + f * trackWidth
        }
    }

    /**
     * Rounds the stored float, so reading during a drag at 14.6 returns 15.
     */
    fun getValue(): Int = value.roundToInt()

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val top    = trackCenterY - trackHeight / 2f
        val bottom = trackCenterY + trackHeight / 2f
        val cr     = trackCornerRadius

        canvas.drawRoundRect(RectF(trackLeft, top, trackRight, bottom), cr, cr, trackPaint)
        // The progress fill is painted over the full track and ends at thumbX.
        canvas.drawRoundRect(RectF(trackLeft, top, thumbX, bottom),     cr, cr, progressPaint)

        // With a range of 5, ticks are drawn for i from 1 to 4 at fifths of the track width, so
        // the two ends get no tick. A tick takes the progress colour once thumbX has reached it,
        // and both colours are resolved from the theme on every draw.
        val total = (maxValue - minValue).toFloat()
        for (i in 1 until total.toInt()) {
            val tx      = trackLeft + (trackRight - trackLeft) * (i / total)
            val reached = tx <= thumbX
            tickPaint.color = if (reached)
                resolveThemeAttrData(R.attr.seekbarProgressColor, context)
            else
                resolveThemeAttrData(R.attr.seekbarTrackColor, context)
            canvas.drawCircle(tx, trackCenterY, tickRadius, tickPaint)
        }

        thumbDrawable?.let { d ->
            val left   = (thumbX         - thumbWidth  / 2f).toInt()
            val top    = (trackCenterY   - thumbHeight / 2f).toInt()
            d.setBounds(left, top, left + thumbWidth.toInt(), top + thumbHeight.toInt())
            d.draw(canvas)
        }

        // drawText places its baseline at y, so the label's baseline sits half the thumb height,
        // then labelOffset, then one text size below the track centre.
        val labelY = trackCenterY + thumbHeight / 2f + labelOffset + labelPaint.textSize
        canvas.drawText(value.roundToInt().toString(), thumbX, labelY, labelPaint)
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        trackLeft    = paddingLeft.toFloat()
        trackRight   = width.toFloat() - paddingRight
        // The track is lifted above the vertical centre by half the thumb height to leave room for
        // the label; with a 100 px height and a 40 px thumb the track centre is at 30.
        trackCenterY = height / 2f - thumbHeight / 2f
        // Recomputed here because valueToX depends on the new track edges.
        thumbX       = valueToX(value)
    }

    override fun onTouchEvent(event: android.view.MotionEvent): Boolean {
        // Touches beyond either end act as if they were on that end.
        val touchX = event.x.coerceAtLeast(trackLeft).coerceAtMost(trackRight)
        when (event.action) {
            android.view.MotionEvent.ACTION_DOWN -> {
                // Keeps a scrolling parent from taking over the gesture while the slider is being
                // worked.
                parent.requestDisallowInterceptTouchEvent(true)
                touchDownX  = touchX
                isTapPending = true
                isDragging  = false
                return true
            }
            android.view.MotionEvent.ACTION_MOVE -> {
                // A move within touchSlop of the down point leaves the gesture a possible tap;
                // once the slop is exceeded it stays a drag until release.
                if (isTapPending && abs(touchX - touchDownX) > touchSlop) {
                    isTapPending = false
                    isDragging   = true
                }
                if (isDragging) {
                    // Maps the touch position proportionally into the range, so the value follows
                    // the finger continuously; on a 0 to 500 track, x 250 gives 14.5.
                    val raw = minValue + (maxValue - minValue) * ((touchX - trackLeft) / (trackRight - trackLeft))
                    value   = raw.coerceAtLeast(minValue.toFloat()).coerceAtMost(maxValue.toFloat())
                    thumbX  = valueToX(value)
                    invalidate()
                    onValueChangeListener?.invoke(value.roundToInt())
                }
                return true
            }
            android.view.MotionEvent.ACTION_UP, android.view.MotionEvent.ACTION_CANCEL -> {
                // Lets the parent intercept touches again once the gesture ends or is cancelled.
                parent.requestDisallowInterceptTouchEvent(false)
                when {
                    // Tap: tìm điểm gần nhất trên track, animate đến đó
                    isTapPending -> {
                        // Snap candidates run from minValue to maxValue. If the nearest one is
                        // more than 16 sdp away, the proportional position is rounded instead.
                        val target = (minValue..maxValue).minByOrNull { abs(touchX - valueToX(it.toFloat())) } ?: minValue
                        // Ties go to the lower value because minByOrNull keeps the first minimum.
                        // On a 0 to 500 track with a 40 px thumb, a tap at 250 is 50 px from both
                        // 14 and 15, so it picks 14; if 50 px is within 16 sdp it animates to 14,
                        // otherwise the proportional 14.5 rounds up to 15.
                        val targetSnapX = valueToX(target.toFloat())
                        if (abs(targetSnapX - touchX) <= 16.sdpToPixels(context)) {
                            animateToValue(target)
                        } else {
                            val raw = minValue + (maxValue - minValue) * ((touchX - trackLeft) / (trackRight - trackLeft))
                            animateToValue(raw.roundToInt().coerceAtLeast(minValue).coerceAtMost(maxValue))
                        }
                    }
                    // Drag: snap đến thumb hiện tại
                    isDragging -> {
                        // Releasing a drag settles on the nearest whole number; for example 14.6
                        // animates to 15.
                        animateToValue(value.roundToInt().coerceAtLeast(minValue).coerceAtMost(maxValue))
                    }
                }
                // Both flags are cleared so the next ACTION_DOWN starts fresh; a release with
                // neither flag set animates nothing.
                isDragging    = false
                isTapPending  = false
                return true
            }
        }
        return true
    }
}
