/*
 * Draws a six-slot whack board laid out as two columns and three rows, with holes, pop-up cards,
 * markers, hole overlays and a hammer cursor, and turns taps into hit or miss callbacks. All
 * geometry is kept in dp in metrics. onLayout fits the board to the view in fitTransform, and
 * layoutCard places every child through it. updateAnimations then offsets cards and markers from
 * the play, flash and shake clocks, and drawChild clips them so they appear to rise out of the
 * holes. A frame loop reruns updateAnimations while isAnimating reports a running window.
 * onTouchEvent maps touches back through the same fitTransform and tests them against gameState
 * cards.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import game.AnimationTask
import android.content.Context
import android.graphics.Canvas
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.belmevex.heyjapan.R
import kotlin.math.PI
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sin
import vocab.notebook.BlinkingCardView
import vocab.notebook.BelmeRiaStyles
import vocab.notebook.BelmeRiaWhackFieldFit
import belmeria.GamePhase
import belmeria.BelmeRiaWhackCardUi
import belmeria.BelmeRiaWhackUiState
import syrevel.CardState2

class BelmeRiaWhackFieldView(
    context: Context,
    attrs: AttributeSet,
) : FrameLayout(context, attrs) {
    /**
     * Receives the cardId of the card that was hit; onHoleMissed fires only when a tap lands on an
     * empty hole.
     */
    var onCardHit: ((String) -> Unit)? = null
    var onHoleMissed: (() -> Unit)? = null

    val density = resources.displayMetrics.density
    /**
     * Each dimension resource is divided by density so every metric is in dp; it is multiplied
     * back by density only when measuring, laying out, drawing or reading touches.
     */
    val metrics =
        BelmeRiaStyles.WhackMetrics(
            cellWidth = resources.getDimension(R.dimen.vocab_notebook_whack_cell_width) / density,
            cellHeight = resources.getDimension(R.dimen.vocab_notebook_whack_cell_height) / density,
            holeOffsetX = resources.getDimension(R.dimen.vocab_notebook_whack_hole_offset_x) / density,
            holeOffsetY = resources.getDimension(R.dimen.vocab_notebook_whack_hole_offset_y) / density,
            holeWidth = resources.getDimension(R.dimen.vocab_notebook_whack_hole_width) / density,
            holeHeight = resources.getDimension(R.dimen.vocab_notebook_whack_hole_height) / density,
            cardOffsetX = resources.getDimension(R.dimen.vocab_notebook_whack_card_offset_x) / density,
            cardOffsetY = resources.getDimension(R.dimen.vocab_notebook_whack_card_offset_y) / density,
            cardWidth = resources.getDimension(R.dimen.vocab_notebook_whack_card_width) / density,
            cardHeight = resources.getDimension(R.dimen.vocab_notebook_whack_card_height) / density,
            markerOffsetX = resources.getDimension(R.dimen.vocab_notebook_whack_marker_offset_x) / density,
            markerOffsetY = resources.getDimension(R.dimen.vocab_notebook_whack_marker_offset_y) / density,
            markerWidth = resources.getDimension(R.dimen.vocab_notebook_whack_marker_width) / density,
            markerHeight = resources.getDimension(R.dimen.vocab_notebook_whack_marker_height) / density,
            cursorWidth = resources.getDimension(R.dimen.vocab_notebook_whack_cursor_width) / density,
            cursorHeight = resources.getDimension(R.dimen.vocab_notebook_whack_cursor_height) / density,
            cursorOffsetX = resources.getDimension(R.dimen.vocab_notebook_whack_cursor_offset_x) / density,
            cursorOffsetY = resources.getDimension(R.dimen.vocab_notebook_whack_cursor_offset_y) / density,
            gapX = resources.getDimension(R.dimen.vocab_notebook_whack_cell_gap_x) / density,
            gapY = resources.getDimension(R.dimen.vocab_notebook_whack_cell_gap_y) / density,
            boardWidth = resources.getDimension(R.dimen.vocab_notebook_whack_stage_width) / density,
            boardHeight = resources.getDimension(R.dimen.vocab_notebook_whack_stage_height) / density,
            boardTop = resources.getDimension(R.dimen.vocab_notebook_whack_stage_top) / density,
            amplitude = resources.getDimension(R.dimen.vocab_notebook_whack_amplitude) / density,
        )

    /**
     * Rounds dp to whole pixels for an EXACTLY spec, e.g. 48 dp at density 2.5 gives 120 px.
     */
    fun toMeasureSpec(dp: Float): Int {
        val px = (dp * density).roundToInt()
        return MeasureSpec.makeMeasureSpec(px, MeasureSpec.EXACTLY)
    }

    /**
     * Places a child in cell index, with column index % 2 and row index / 2; index 3 is column 1,
     * row 1, so it is offset by one cellWidth+gapX and one cellHeight+gapY. The child is laid out
     * at its unscaled measured size, and fitTransform.scale is applied through scaleX/scaleY about
     * the chosen pivot.
     */
    fun layoutCard(
        child: View,
        index: Int,
        x: Float,
        y: Float,
        mirrored: Boolean = false,
        fixedTopLeftPivot: Boolean = true,
    ) {
        val column = index % 2
        val row = index / 2
        val dx = column * (metrics.cellWidth + metrics.gapX)
        val dy = row * (metrics.cellHeight + metrics.gapY)
        // A centre pivot shrinks the child toward its middle, so shifting left by half the lost
        // width keeps its left edge where a top-left pivot would put it; width 100 px at scale 0.8
        // gives a 10 px shift.
        val mirrorShiftPx =
            if (mirrored) {
                (child.measuredWidth * (1f - fitTransform.scale)) / 2f
            } else {
                0f
            }
        val left = ((fitTransform.leftDp + (dx + x) * fitTransform.scale) * density - mirrorShiftPx).roundToInt()
        val top = ((fitTransform.topDp + (dy + y) * fitTransform.scale) * density).roundToInt()
        child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        if (mirrored) {
            // Mirror horizontally about the view's center.
            child.pivotX = child.measuredWidth / 2f
            // A top pivot keeps the mirrored child's top aligned with unmirrored children.
            child.pivotY = 0f
            child.scaleX = -fitTransform.scale
            child.scaleY = fitTransform.scale
        } else if (fixedTopLeftPivot) {
            child.pivotX = 0f
            child.pivotY = 0f
            child.scaleX = fitTransform.scale
            child.scaleY = fitTransform.scale
        } else {
            // With a centre pivot, both the scaling and any rotation set on the child happen about
            // its middle.
            child.pivotX = child.measuredWidth / 2f
            child.pivotY = child.measuredHeight / 2f
            child.scaleX = fitTransform.scale
            child.scaleY = fitTransform.scale
        }
    }

    fun createImageView(resId: Int): ImageView =
        ImageView(context).apply {
            setImageResource(resId)
            scaleType = ImageView.ScaleType.FIT_CENTER
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        }

    /**
     * All four lists and the arrays below are indexed by slot, which is also the hole number used
     * by gameState.
     */
    val holeViews = MutableList(6) { createImageView(R.drawable.ic_vocab_notebook_hole_clip) }
    val cardViews = MutableList(6) { BlinkingCardView(context) }
    val markerViews = MutableList(6) { createImageView(R.drawable.ic_vocab_notebook_marker_clip) }
    val overlayViews = MutableList(6) { createImageView(R.drawable.ic_vocab_notebook_hole_clip_block) }
    /**
     * onLayout reads mirrored to flip marker placement, and holeActive caches each hole's state so
     * setHoleActive only acts on a change.
     */
    val mirrored = BooleanArray(6)
    val holeActive = BooleanArray(6)
    /**
     * 18° is the resting angle that updateAnimations returns the hammer to once a swing ends.
     */
    val cursorView = createImageView(R.drawable.ic_vocab_notebook_cursor_clip).apply { rotation = 18f }
    val cardStates = arrayOfNulls<BelmeRiaWhackCardUi>(6)
    var gameState: BelmeRiaWhackUiState? = null
    /**
     * Identity fit with no offset until the first onLayout computes the real one.
     */
    var fitTransform = BelmeRiaWhackFieldFit(1f, 0f, 0f)

    // Playback clocks: time elapsed so far plus, while running, the uptime since the clock was started.
    var playedMs = 0L
    var playStartTime = 0L
    var playing = false
    var flashElapsedMs = 0L
    var flashStartTime = 0L
    var flashing = false
    /**
     * Starting at 100 ms keeps the hammer at rest, since updateAnimations treats 100 ms or more as
     * a finished swing.
     */
    var shakeElapsedMs = 100L
    var shakeStartTime = 0L
    var shaking = false

    /**
     * Guards against posting more than one frame callback at a time.
     */
    var frameScheduled = false
    val frameCallback =
        Runnable {
            // Cleared before running so the scheduleFrame call below can post the next frame.
            frameScheduled = false
            if (isAttachedToWindow) {
                updateAnimations()
                if (isAnimating()) scheduleFrame()
            }
        }

    init {
        setClipChildren(false)
        setClipToPadding(false)
        repeat(6) { index ->
            addView(holeViews[index])
            listOf(cardViews[index], markerViews[index], overlayViews[index]).forEach { child ->
                child.visibility = GONE
                addView(child)
            }
        }
        cursorView.visibility = GONE
        addView(cursorView)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removes the pending callback, so an animation still in progress is resumed
        // here.
        if (isAnimating()) scheduleFrame()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(frameCallback)
        frameScheduled = false
        super.onDetachedFromWindow()
    }

    /**
     * E.g. playedMs 1000 with the clock started 300 ms ago gives 1300.
     */
    fun currentPlayTime(): Long = playedMs + if (playing) SystemClock.uptimeMillis() - playStartTime else 0L

    /**
     * These windows must match the durations in updateAnimations: 250 ms rise, 220 ms sink, 300 ms
     * flash and 100 ms hammer. Otherwise the frame loop stops mid-animation. A card whose rise or
     * sink is not yet finished also keeps the loop running.
     */
    fun isAnimating(): Boolean {
        val now = currentPlayTime()
        if (playing) {
            if (now < 250L) return true
            if (cardStates.any { card ->
                    card?.let { c ->
                        now < c.riseAtMs + 250L || (c.sinkAtMs?.let { now < it + 220L } ?: false)
                    } ?: false
                }
            ) {
                return true
            }
        }
        // Flash and shake use raw uptime with their own start times, so they run whether or not
        // play time is advancing.
        if (flashing && flashElapsedMs + (SystemClock.uptimeMillis() - flashStartTime) < 300L) return true
        if (shaking && shakeElapsedMs + (SystemClock.uptimeMillis() - shakeStartTime) < 100L) return true
        return false
    }

    /**
     * postOnAnimation runs the callback on the next display frame, and only while attached.
     */
    fun scheduleFrame() {
        if (!frameScheduled && isAttachedToWindow) {
            frameScheduled = true
            postOnAnimation(frameCallback)
        }
    }

    // Cards and markers are clipped at the bottom edge of the card's resting position.
    override fun drawChild(
        canvas: Canvas,
        child: View,
        drawingTime: Long,
    ): Boolean {
        // Cards and markers share the slot index; every other child is drawn without a clip.
        val slot = cardViews.indexOf(child).takeIf { it >= 0 } ?: markerViews.indexOf(child).takeIf { it >= 0 }
        if (slot == null) return super.drawChild(canvas, child, drawingTime)
        val row = slot / 2
        // Pixel y of the bottom of the card's resting rectangle in this row. The clip reaches well
        // past the view on the other three sides, so only this line hides anything: a card or
        // marker translated down disappears below it.
        val covered =
            ((metrics.cardOffsetY + metrics.cardHeight + row * (metrics.cellHeight + metrics.gapY)) * fitTransform.scale + fitTransform.topDp) * density
        val save = canvas.save()
        canvas.clipRect(-width.toFloat(), -height.toFloat(), width * 2f, covered)
        val drawn = super.drawChild(canvas, child, drawingTime)
        canvas.restoreToCount(save)
        return drawn
    }

    // Per-frame presentation for the current play time: card rise/sink offsets,
    // shake of the flashed card and hammer rotation.
    fun updateAnimations() {
        // Nothing is moved until a state exists.
        val state = gameState ?: return
        val s = fitTransform.scale
        val now = currentPlayTime()
        val flashNow =
            flashElapsedMs + if (flashing) SystemClock.uptimeMillis() - flashStartTime else 0L
        // A damped sine with three full swings over 300 ms; t = 1/12 (25 ms) gives
        // sin(π/2)·(11/12)·amplitude, and 150 ms gives sin(3π) = 0.
        val shake =
            if (flashNow > 0L && flashNow < 300L) {
                val t = flashNow.toFloat() / 300L
                (sin(t * (6 * PI)) * ((1f - t) * metrics.amplitude)).toFloat()
            } else {
                0f
            }
        val shakePx = shake * density * s
        for (slot in 0 until 6) {
            val cv = cardViews[slot]
            // A hidden card leaves its hole inactive.
            if (cv.visibility != VISIBLE) {
                setHoleActive(slot, false)
                continue
            }
            val card = cardStates[slot]
            val riseAt = card?.riseAtMs ?: 0L
            val sinkAt = card?.sinkAtMs
            // The downward offset that puts the marker's top on the clip line at the card's
            // resting bottom, hiding the marker.
            val hiddenOffset =
                metrics.cardOffsetY + metrics.cardHeight - metrics.markerOffsetY
            val riseElapsed = now - riseAt
            // Eases out quadratically from hiddenOffset to 0 over 250 ms; 125 ms after riseAt
            // gives k = 0.5 and a quarter of hiddenOffset. Before riseAt the elapsed time is
            // clamped to 0, so the card stays fully hidden.
            var offsetY =
                if (riseElapsed >= 250L) {
                    0f
                } else {
                    val k = 1f - max(0L, riseElapsed).toFloat() / 250L
                    hiddenOffset * k * k
                }
            // Sinks with an ease-in over 220 ms, 110 ms in giving a quarter of hiddenOffset; max
            // keeps whichever of rise or sink pushes lower.
            if (sinkAt != null && now > sinkAt) {
                val st = min(1f, (now - sinkAt).toFloat() / 220L)
                offsetY = max(offsetY, hiddenOffset * st * st)
            }
            val offsetPx = offsetY * density * s
            cv.translationY = offsetPx
            markerViews[slot].translationY = offsetPx
            // The hole stays active while any part of the marker is still above the clip line.
            setHoleActive(slot, offsetY < hiddenOffset)
            // Only the card named by shakeCardId shakes; every other card is reset to 0.
            cv.translationX = if (cv.cardId == state.shakeCardId) shakePx else 0f
        }
        // Swings from -30° to 18° quadratically over 100 ms; 50 ms gives a = 0.5 and -30 + 12 =
        // -18°.
        val hammerNow =
            shakeElapsedMs + if (shaking) SystemClock.uptimeMillis() - shakeStartTime else 0L
        cursorView.rotation =
            if (hammerNow >= 100L) {
                18f
            } else {
                val a = max(0L, hammerNow).toFloat() / 100L
                -30f + 48f * a * a
            }
    }

    fun setHoleActive(
        slot: Int,
        active: Boolean,
    ) {
        // Returning early avoids reloading the drawable on every frame.
        if (holeActive[slot] == active) return
        holeActive[slot] = active
        holeViews[slot].setImageResource(
            if (active) {
                R.drawable.ic_vocab_notebook_hole_clip_active
            } else {
                R.drawable.ic_vocab_notebook_hole_clip
            },
        )
        // The overlay is shown only while the hole is active.
        overlayViews[slot].visibility = if (active) VISIBLE else GONE
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // After super measures with the parent's specs, every child is re-measured at its exact
        // pixel size so layoutCard can rely on measuredWidth and measuredHeight.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        holeViews.forEach { it.measure(toMeasureSpec(metrics.holeWidth), toMeasureSpec(metrics.holeHeight)) }
        overlayViews.forEach { it.measure(toMeasureSpec(metrics.holeWidth), toMeasureSpec(metrics.holeHeight)) }
        cardViews.forEach { it.measure(toMeasureSpec(metrics.cardWidth), toMeasureSpec(metrics.cardHeight)) }
        markerViews.forEach { it.measure(toMeasureSpec(metrics.markerWidth), toMeasureSpec(metrics.markerHeight)) }
        cursorView.measure(toMeasureSpec(metrics.cursorWidth), toMeasureSpec(metrics.cursorHeight))
    }

    override fun onLayout(
        changed: Boolean,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
    ) {
        // These locals shadow the view's size, converted to dp.
        val width = width / density
        val height = height / density
        // The board is shrunk to fit but never enlarged, and its height counts boardTop; a 300 dp
        // wide view with boardWidth 360 gives a scale of about 0.83 when the width is the tighter
        // limit.
        val scale = min(1f, min(width / metrics.boardWidth, height / (metrics.boardTop + metrics.boardHeight)))
        // leftDp centres the scaled board horizontally, and topDp is the scaled boardTop.
        fitTransform = BelmeRiaWhackFieldFit(scale, (width - metrics.boardWidth * scale) / 2f, metrics.boardTop * scale)
        repeat(6) { index ->
            layoutCard(holeViews[index], index, metrics.holeOffsetX, metrics.holeOffsetY)
            layoutCard(cardViews[index], index, metrics.cardOffsetX, metrics.cardOffsetY)
            // A mirrored marker is reflected across the card's centre: its left edge becomes
            // 2·(cardOffsetX + cardWidth/2) minus the marker's unmirrored right edge.
            val markerX = if (mirrored[index]) 2f * metrics.cardOffsetX + metrics.cardWidth - metrics.markerOffsetX - metrics.markerWidth else metrics.markerOffsetX
            layoutCard(markerViews[index], index, markerX, metrics.markerOffsetY, mirrored[index])
            layoutCard(overlayViews[index], index, metrics.holeOffsetX, metrics.holeOffsetY)
        }
        // The cursor is placed only while hammerHole is set, with a centre pivot so its rotation
        // swings about its middle.
        gameState?.hammerHole?.let { layoutCard(cursorView, it, metrics.cursorOffsetX, metrics.cursorOffsetY, fixedTopLeftPivot = false) }
        // Reapplies the animation offsets, which depend on the new scale.
        updateAnimations()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val state = gameState ?: return false
        // Outside PLAYING and FEEDBACK the touch is not consumed.
        if (state.phase != GamePhase.PLAYING && state.phase != GamePhase.FEEDBACK) return false
        // Only a first or added pointer going down can hit; moves, ups and other actions are
        // consumed with no effect.
        val pointerIndex =
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> 0
                MotionEvent.ACTION_POINTER_DOWN -> event.actionIndex
                else -> null
            } ?: return true
        // Locked input is still consumed so it does not pass through.
        if (state.inputLocked) return true
        val transform = fitTransform
        // Inverts the layout transform, taking px to dp and then to unscaled board coordinates; x
        // 300 px at density 2 with leftDp 30 and scale 0.5 gives 240.
        val touchX = (event.getX(pointerIndex) / density - transform.leftDp) / transform.scale
        val touchY = (event.getY(pointerIndex) / density - transform.topDp) / transform.scale
        val now = currentPlayTime()
        // A card is hittable only when UP and between its riseAtMs and sinkAtMs, the end being
        // exclusive.
        val activeCards =
            state.cards.filter { card ->
                card.state == CardState2.UP && now >= card.riseAtMs && !(card.sinkAtMs?.let { now >= it } ?: false)
            }
        // If two active cards share a hole, associateBy keeps the last.
        val cardByHole = activeCards.associateBy({ it.hole }, { it.cardId })
        val occupied = cardByHole.keys
        // Markers are tested first, then card bodies; a touch on an empty hole counts as a miss.
        val hitHole =
            (AnimationTask.holeOrder intersect occupied).firstOrNull { hole ->
                val leftX = BelmeRiaStyles.computeMetricOffset(metrics, false)
                val rightX = BelmeRiaStyles.computeMetricOffset(metrics, true)
                val markerX = min(leftX, rightX)
                val markerWidth = max(leftX, rightX) + metrics.markerWidth - markerX
                BelmeRiaStyles.isPointInCell(
                    metrics,
                    hole,
                    touchX,
                    touchY,
                    markerX,
                    metrics.markerOffsetY,
                    markerWidth,
                    metrics.markerHeight,
                )
            } ?: (AnimationTask.holeOrder intersect occupied).firstOrNull { hole ->
                BelmeRiaStyles.isPointInCell(
                    metrics,
                    hole,
                    touchX,
                    touchY,
                    metrics.cardOffsetX,
                    metrics.cardOffsetY,
                    metrics.cardWidth,
                    metrics.cardHeight,
                )
            }
        // A miss is reported only for a tap inside an empty hole; a tap anywhere else is consumed
        // silently.
        if (hitHole == null) {
            val missedHole =
                (0 until 6).firstOrNull { hole ->
                    hole !in occupied &&
                        BelmeRiaStyles.isPointInCell(
                            metrics,
                            hole,
                            touchX,
                            touchY,
                            metrics.holeOffsetX,
                            metrics.holeOffsetY,
                            metrics.holeWidth,
                            metrics.holeHeight,
                        )
                }
            if (missedHole != null) onHoleMissed?.invoke()
            return true
        }
        // Reports the cardId of the first hole that matched.
        cardByHole[hitHole]?.let { onCardHit?.invoke(it) }
        return true
    }
}
