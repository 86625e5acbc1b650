/*
 * Runs the Slash game field, a FrameLayout whose card children sit at grid cells placed by
 * onLayout and then fly along seeded parabolic arcs, through translation and rotation, as wave
 * progress goes from 0 to 1. The caller keeps slashState and cardViews filled, with cardViews[i]
 * matching wave.cards[i]. updateState resyncs a local clock from each ui state, and frameCallback
 * re-derives progress every animation frame and feeds updateCardLayout until running turns off. A
 * drag past the touch slop gets one hit test per gesture against visible normal cards, records a
 * cut line on the slashed card and reports it, while a plain tap shakes the card. A short-lived
 * finger trail is kept in trailPoints and stroked over the children in dispatchDraw.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DimenRes
import androidx.core.content.ContextCompat
import com.belmevex.heyjapan.R
import vocab.notebook.ListConstants as BoardMath
import vocab.notebook.CardBoxBounds
import vocab.notebook.SlashCardView
import vocab.notebook.SlashCut
import vocab.notebook.SlashFieldMetrics
import vocab.notebook.SlashGestureState
import slash.SlashHitTest
import vocab.notebook.SlashLaunch
import vocab.notebook.SlashPoint
import vocab.notebook.TrailPoint
import belmeria.AnswerState
import belmeria.SlashPhase
import belmeria.SlashUiState
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import kotlin.random.Random

/**
 * Custom view for Slash mode gameplay visuals.
 * Lays out the card views and draws the swipe trail via Canvas.
 */
class BelmeRiaSlashFieldView(
    context: Context,
    attrs: AttributeSet?,
) : FrameLayout(context, attrs) {
    // ── Layout ────────────────────────────────────────────────────────────────
    private var lastLayoutKey: Triple<String, Int, Int>? = null

    /**
     * Updates card translations and rotations from the current progress.
     */
    fun updateCardLayout() {
        // Geometry is worked in dp: pixel sizes are divided by density here, and launch offsets
        // are multiplied back by density before they are applied to views.
        val displayField = width / density
        val displayHeight = height / density
        val activeStage = slashState?.wave
        val cards = activeStage?.cards ?: emptyList()
        // The key is null when there is no wave, so clearing the wave changes the key once and
        // empties cardLayouts.
        val cacheKey = activeStage?.let { Triple(it.key, width, height) }
        val metrics = layoutMetrics
        // Arcs are rebuilt only when the wave key or the view size changes. Per-frame calls reuse
        // cardLayouts, so the seeded random draws are not repeated every frame.
        if (cacheKey != lastLayoutKey) {
            lastLayoutKey = cacheKey
            var launches: List<SlashLaunch> = emptyList()
            if (activeStage != null) {
                // Launch arcs are seeded by the wave id so they stay stable across layouts
                val seed = activeStage.key.hashCode().toLong()
                val count = cards.size
                val state = slashState
                val stagger =
                    if (state != null) {
                        // Stagger is the launch delay as a fraction of the wave, e.g. 300 ms of a
                        // 3000 ms wave gives 0.1. coerceAtLeast(1) avoids dividing by zero.
                        state.launchStaggerMs.toFloat() / state.waveMs.coerceAtLeast(1L)
                    } else {
                        0f
                    }
                if (count > 0) {
                    val random = Random(seed)
                    // With a 360 dp field and 90 dp cards, maxX is 270. Four cards then get
                    // spacing 90 and slots at 0, 90, 180 and 270.
                    val maxX = max(0f, displayField - metrics.cardWidthDp)
                    val spacing = if (count > 1) maxX / (count - 1) else 0f
                    // Both shuffles and every later draw take values from the same seeded random
                    // in a fixed order. Reordering, adding or removing a draw changes every arc
                    // for a given wave key.
                    val slotOrder = (0 until count).shuffled(random)
                    val launchOrder = (0 until count).shuffled(random)
                    // Capping step at 0.5 / (count - 1) keeps duration at least 0.5, so the last
                    // card still ends by progress 1. For 4 cards and stagger 0.1: step 0.1,
                    // duration 0.7, and the last launch runs from 0.3 to 1.0.
                    val step = if (count > 1) stagger.coerceIn(0f, 0.5f / (count - 1)) else 0f
                    val duration = 1f - (count - 1) * step
                    val cardHeightDp = metrics.cardHeightDp
                    // Arcs start and end with the card's top edge 0.35 card heights below the
                    // field's bottom edge, so cards rise from out of sight.
                    val baseY = 0.35f * cardHeightDp + displayHeight
                    // For a 600 dp field and 100 dp cards, maxApex is min(252, 500) = 252 and
                    // minApex is 24. The apex top edge then lands between 24 and 252 dp from the
                    // top, and it never goes below 0 even when a card is taller than the field.
                    val maxApex = max(0f, min(displayHeight * 0.42f, displayHeight - cardHeightDp))
                    val minApex = min(0.04f * displayHeight, maxApex)
                    val built = ArrayList<SlashLaunch>(count)
                    for (i in 0 until count) {
                        // A single card is centred at maxX / 2 because spacing is 0.
                        val slotX = if (count > 1) slotOrder[i] * spacing else maxX / 2f
                        val startX =
                            (BoardMath.interpolateClamped(random, -1f, 1f) * spacing * 0.15f + slotX).coerceIn(0f, maxX)
                        val endX =
                            (BoardMath.interpolateClamped(random, -1f, 1f) * displayField * 0.16f + startX).coerceIn(0f, maxX)
                        val spin = BoardMath.interpolateClamped(random, 15f, 45f) * (if (random.nextBoolean()) 1f else -1f)
                        // A card's start time comes from its position in launchOrder, not its
                        // index, so launch order and slot order vary independently.
                        val startFraction = launchOrder.indexOf(i) * step
                        val apexY = BoardMath.interpolateClamped(random, minApex, maxApex)
                        val startRotation = BoardMath.interpolateClamped(random, -12f, 12f)
                        built.add(
                            SlashLaunch(startFraction, duration, startX, endX, baseY, apexY, startRotation, spin),
                        )
                    }
                    launches = built
                }
            }
            cardLayouts = launches
        }
        var idx = 0
        cardViews.forEach { view ->
            val current = idx++
            val card = cards.getOrNull(current) ?: return@forEach
            val place = BoardMath.layoutCell(metrics, card.slot, displayField, displayHeight)
            val rel = cardLayouts.getOrNull(current)
            val prog = progress
            // A progress of -1 means no wave is running. Cards then rest at their grid cell with
            // the cell's rotation and keep only their nudge offset.
            if (prog == -1f || rel == null) {
                // No progress or no launch — rest at grid position
                val restRot = place.rotationDeg
                // nudgeX is added on top of the launch translation in both branches, so a running
                // tap-shake animation is not overwritten by layout.
                view.baseTranslationX = 0f
                view.translationX = view.nudgeX
                view.translationY = 0f
                view.rotation = restRot
            } else {
                val durFrac = rel.durationFraction
                val local =
                    if (durFrac <= 0f) {
                        1f
                    } else {
                        ((prog - rel.startFraction) / durFrac).coerceIn(0f, 1f)
                    }
                // The arc factor is 0 at local 0 and 1 and peaks at 1 when local is 0.5. For
                // example, startFraction 0.3, duration 0.7 and progress 0.65 give local 0.5, which
                // puts the card exactly at apexY.
                val arc = 4f * local * (1f - local)
                val dX = rel.startXDp + (rel.endXDp - rel.startXDp) * local
                val dY = rel.baseYDp - arc * (rel.baseYDp - rel.apexYDp)
                val dRot = rel.startRotationDeg + rel.spinDeg * local
                // Convert dp offset to px, relative to grid position
                val offX = (dX - place.xDp) * density
                val offY = (dY - place.yDp) * density
                // The launch part is kept separately in baseTranslationX from the nudge-inclusive
                // translationX.
                view.baseTranslationX = offX
                view.translationX = offX + view.nudgeX
                view.translationY = offY
                view.rotation = dRot
            }
        }
        // The combo image follows the first visible hit card's translation. Its layout position
        // near that card comes from onLayout.
        val hitView =
            cardViews.firstOrNull {
                it.visibility == View.VISIBLE && it.state == AnswerState.HIT
            }
        comboView.translationX = hitView?.translationX ?: 0f
        comboView.translationY = hitView?.translationY ?: 0f
    }

    /**
     * Hit-test boxes for visible cards still in NORMAL state, skipping views without a cardId. The
     * centre adds the current translation to the layout position, and rotation is passed along so
     * tests can use the tilted box.
     */
    fun getCardBounds(): List<CardBoxBounds> =
        cardViews
            .filter { it.visibility == View.VISIBLE && it.state == AnswerState.NORMAL }
            .mapNotNull {
                val id = it.cardId ?: return@mapNotNull null
                CardBoxBounds(
                    id = id,
                    cx = it.left + it.translationX + it.width / 2f,
                    cy = it.top + it.translationY + it.height / 2f,
                    width = it.width.toFloat(),
                    height = it.height.toFloat(),
                    rotationDeg = it.rotation,
                )
            }

    // ── Animation progress ────────────────────────────────────────────────────

    fun getAnimationProgress(): Float {
        // Progress is the state's elapsed snapshot plus live time since the last resync, and the
        // live part is added only while running. E.g. 1200 ms snapshot + 300 ms live over a 3000
        // ms wave gives 0.5. A missing state or a non-positive duration returns 1.
        val snapshotMs = baseElapsed
        val liveMs = SystemClock.uptimeMillis() - startTimeMillis
        val durationMs = slashState?.waveMs ?: 0L
        // A negative live span is ignored and the snapshot alone is used.
        val animMs = if (running && liveMs >= 0) snapshotMs + liveMs else snapshotMs
        return if (durationMs <= 0L) {
            1f
        } else {
            (animMs.toFloat() / durationMs).coerceIn(0f, 1f)
        }
    }

    // ── Drawing ───────────────────────────────────────────────────────────────

    override fun dispatchDraw(canvas: Canvas) {
        // The trail is stroked after the children, so it shows on top of the cards.
        super.dispatchDraw(canvas)
        val trailNow = SystemClock.uptimeMillis()
        // Drop trail points older than 160 ms
        while (true) {
            if (trailPoints.isEmpty()) break
            if (trailNow - trailPoints.first().atMs <= 160L) break
            trailPoints.removeFirst()
        }
        // At least two points are needed to form a segment. With fewer, the loop of invalidations
        // below stops.
        if (trailPoints.size < 2) return
        trailPath.reset()
        trailPoints.forEachIndexed { index, point ->
            if (index == 0) {
                trailPath.moveTo(point.x, point.y)
            } else {
                trailPath.lineTo(point.x, point.y)
            }
        }
        canvas.drawPath(trailPath, trailPaint)
        // Redrawing continues while a trail exists, so points age out and the trail fades even
        // after the finger stops or lifts.
        postInvalidateOnAnimation()
    }

    // ── Animation loop ────────────────────────────────────────────────────────

    fun scheduleFrame() {
        // frameScheduled stops a second callback being posted while one is pending. Nothing is
        // posted while detached, and onAttachedToWindow restarts the loop.
        if (!frameScheduled && isAttachedToWindow) {
            frameScheduled = true
            postOnAnimation(frameCallback)
        }
    }

    // ── External API ──────────────────────────────────────────────────────────

    fun updateState(state: SlashUiState) {
        // Reads only the wave, elapsed time, running flag and phase from the argument.
        // updateCardLayout and the other methods read slashState, so the caller needs that to hold
        // the same state.
        val wave = state.wave
        val elapsed = state.waveElapsedMs
        // Without a wave the loop stops, the clock key is dropped, and progress -1 sends every
        // card back to rest.
        if (wave == null) {
            running = false
            lastRunKey = null
            removeCallbacks(frameCallback)
            frameScheduled = false
            progress = -1f
            updateCardLayout()
            return
        }
        val shouldRun = state.running && state.phase == SlashPhase.PLAYING
        // Elapsed time is part of the key, so re-sending the same state keeps the local clock
        // running. A new elapsed value resyncs it.
        val runKey = Triple(wave.key, elapsed, shouldRun)
        // Restart the local clock only when the wave, elapsed time or run flag changes
        if (runKey != lastRunKey) {
            lastRunKey = runKey
            baseElapsed = elapsed
            startTimeMillis = SystemClock.uptimeMillis()
            running = shouldRun
        }
        // Progress is derived here as well as in frameCallback, so a paused state still lays cards
        // out at the paused time.
        progress = getAnimationProgress()
        updateCardLayout()
        if (running) {
            scheduleFrame()
            return
        }
        // When not running, any pending frame is removed so progress stays frozen.
        removeCallbacks(frameCallback)
        frameScheduled = false
    }

    // ── Drawing order (combo view always on top) ──────────────────────────────

    override fun getChildDrawingOrder(
        childCount: Int,
        drawingPosition: Int,
    ): Int {
        // The comparator sorts false before true and the sort is stable, so the combo view draws
        // last and the other children keep their order.
        val order = (0 until childCount).sortedWith(compareBy { index -> getChildAt(index) === comboView })
        return order[drawingPosition]
    }

    // ── Lifecycle ─────────────────────────────────────────────────────────────

    override fun onFinishInflate() {
        super.onFinishInflate()
        // comboView and recallView are lateinit. Layout or state updates that reach comboView
        // before inflation finishes throw.
        comboView = findViewById(R.id.comboView)
        recallView = findViewById(R.id.belmeRiaSlashRecallView)
    }

    override fun onLayout(
        changed: Boolean,
        l: Int,
        t: Int,
        r: Int,
        b: Int,
    ) {
        super.onLayout(changed, l, t, r, b)
        val displayField = width / density
        val displayHeight = height / density
        val stage = slashState?.wave
        val cards = stage?.cards ?: emptyList()
        val metrics = layoutMetrics
        // Position each card view at its grid cell
        cardViews.forEachIndexed { idx, view ->
            val card = cards.getOrNull(idx) ?: return@forEachIndexed
            val place = BoardMath.layoutCell(metrics, card.slot, displayField, displayHeight)
            // Cards are placed at the grid cell using their measured size. Launch motion is
            // applied afterwards purely through translation.
            val pxX = (place.xDp * density).toInt()
            val pxY = (place.yDp * density).toInt()
            view.layout(pxX, pxY, pxX + view.measuredWidth, pxY + view.measuredHeight)
        }

        // Position combo view near the hit card
        val hitCard = cards.firstOrNull { it.state == AnswerState.HIT }
        // With no hit card the combo view keeps its previous layout.
        if (hitCard != null) {
            val place = BoardMath.layoutCell(metrics, hitCard.slot, displayField, displayHeight)
            val offX = metrics.comboOffsetXDp
            val offY = metrics.comboOffsetYDp
            // Combo position is the hit cell plus the offset, clamped inside the field. For a 360
            // dp field and a 64 dp combo, x is held within 0 to 296.
            val comboX =
                (place.xDp + offX).coerceIn(
                    0f,
                    (displayField - metrics.comboSizeDp).coerceAtLeast(0f),
                )
            val comboY =
                (place.yDp + offY).coerceIn(
                    0f,
                    (displayHeight - metrics.comboSizeDp)
                        .coerceAtLeast(0f),
                )
            val pxX = (comboX * density).toInt()
            val pxY = (comboY * density).toInt()
            comboView.layout(pxX, pxY, pxX + comboView.measuredWidth, pxY + comboView.measuredHeight)
        }
        updateCardLayout()
        // Android Q+: exclude the left/right edges from system gestures
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Each exclusion is a band centred vertically, exclusionInset tall, on both edges. A
            // 2000 px view with a 200 px inset gets 900 to 1100. When the inset exceeds the
            // height, the band covers the whole height.
            val exZoneTop = ((height - exclusionInset) / 2).coerceAtLeast(0)
            val exZoneBottom = minOf(exZoneTop + exclusionInset, height)
            val lExclusion = Rect(0, exZoneTop, exclusionWidth, exZoneBottom)
            val rExclusion = Rect(width - exclusionWidth, exZoneTop, width, exZoneBottom)
            systemGestureExclusionRects = listOf(lExclusion, rExclusion)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (running) scheduleFrame()
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(frameCallback)
        frameScheduled = false
        super.onDetachedFromWindow()
    }

    // ── Touch — swipe to cut ──────────────────────────────────────────────────

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Without a state, touches go to views below.
        val state = slashState ?: return false
        val sw = swipeTracker
        // While input is locked the gesture is dropped and the trail is cleared. Touches are still
        // consumed during play and feedback so they don't reach views below.
        if (state.inputLocked) {
            sw.segment = null
            sw.startPoint = null
            sw.lastPoint = null
            sw.isSwiping = false
            sw.hasHit = false
            if (trailPoints.isNotEmpty()) {
                trailPoints.clear()
                invalidate()
            }
            return state.phase == SlashPhase.PLAYING || state.phase == SlashPhase.FEEDBACK
        }
        val point =
            SlashPoint(
                event.x,
                event.y,
            )
        return when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A new gesture starts clean, so the previous gesture's hit or swipe flags never
                // carry over.
                sw.startPoint = point
                sw.lastPoint = point
                sw.isSwiping = false
                sw.hasHit = false
                sw.segment = null
                trailPoints.addLast(
                    TrailPoint(
                        event.x,
                        event.y,
                        SystemClock.uptimeMillis(),
                    ),
                )
                // The trail keeps at most the 12 newest points, alongside the 160 ms age limit in
                // dispatchDraw.
                while (trailPoints.size >
                    12
                ) {
                    trailPoints.removeFirst()
                }
                invalidate()
                true
            }

            MotionEvent.ACTION_MOVE -> {
                trailPoints.addLast(
                    TrailPoint(
                        event.x,
                        event.y,
                        SystemClock.uptimeMillis(),
                    ),
                )
                while (trailPoints.size >
                    12
                ) {
                    trailPoints.removeFirst()
                }
                invalidate()
                // Bounds are rebuilt on every move because cards keep moving along their arcs.
                val cards = getCardBounds()
                val prev = sw.startPoint
                val next = point
                val hadLock = sw.isSwiping
                var hitId: String? = null
                if (prev != null) {
                    // lastPoint advances on every move, including moves inside the slop. Once
                    // swiping, each test covers only the segment since the previous move.
                    var baseVec = sw.lastPoint
                    if (baseVec != null) {
                        sw.lastPoint = next
                        // After one hit, later moves in the same gesture test nothing, so one drag
                        // slashes at most one card.
                        if (!sw.hasHit) {
                            if (!hadLock) {
                                // A swipe starts only after moving past the touch slop
                                if (hypot(event.x - prev.x, event.y - prev.y) < sw.touchSlop) {
                                    baseVec = null
                                } else {
                                    sw.isSwiping = true
                                    baseVec = prev
                                }
                            }
                            // The first test after passing the slop runs from the start point, so
                            // cards crossed inside the slop distance still count.
                            if (baseVec != null) {
                                hitId = SlashHitTest.findNearestIntersectionLabel(baseVec, next, cards)
                                if (hitId != null) {
                                    sw.hasHit = true
                                    // The stored cut segment runs from the gesture start to the
                                    // current point, not just the last move.
                                    sw.segment = Pair(prev, next)
                                }
                            }
                        }
                    }
                }
                // onSwipe fires once per gesture, on the move where the slop is first passed.
                if (!hadLock && sw.isSwiping) {
                    onSwipe?.invoke()
                }
                if (hitId != null) {
                    val segment = sw.segment
                    val bounds =
                        cards.find {
                            it.id ==
                                hitId
                        }
                    val targetCard =
                        cardViews.firstOrNull {
                            it.cardId ==
                                hitId
                        }
                    if (targetCard != null) {
                        var cut: SlashCut? = null
                        if (segment != null && bounds != null) {
                            // The cut offset is capped at a quarter of the card's shorter side,
                            // e.g. 22.5 px for a 90 by 120 card.
                            val maxOffset = min(bounds.width, bounds.height) * 0.25f
                            // Map the swipe segment into the card's unrotated frame
                            val angleRad = Math.toRadians(-bounds.rotationDeg.toDouble())
                            val cosA = cos(angleRad).toFloat()
                            val sinA = sin(angleRad).toFloat()
                            val (fromX, fromY) = BoardMath.rotatePoint(bounds, cosA, sinA, segment.first)
                            val (toX, toY) = BoardMath.rotatePoint(bounds, cosA, sinA, segment.second)
                            val dx = toX - fromX
                            val dy = toY - fromY
                            val length = hypot(dx, dy)
                            // A zero-length segment leaves cut null.
                            if (!(length <= 0f)) {
                                val dirX = dx / length
                                val dirY = dy / length
                                val angle = Math.toDegrees(atan2(dirY.toDouble(), dirX.toDouble())).toFloat()
                                // The offset is the signed perpendicular distance from the frame
                                // origin used by rotatePoint to the cut line, i.e. the cross
                                // product of the start point and the unit direction.
                                val offset = (fromY * dirX + -fromX * dirY).coerceIn(-maxOffset, maxOffset)
                                // The flag is set when the cut points leftward in the card's own
                                // frame, e.g. an angle of 150 or -120 degrees.
                                cut = SlashCut(angle, offset, abs(angle) > 90f)
                            }
                        }
                        targetCard.cut = cut
                    }
                    onCardSlashed?.invoke(hitId)
                    return true
                }
                true
            }

            MotionEvent.ACTION_UP -> {
                val cards = getCardBounds()
                // A tap is a gesture that began here and never passed the slop.
                val isNormalHit =
                    sw.startPoint != null &&
                        !sw.isSwiping
                val hitId: String? =
                    if (isNormalHit) {
                        // A zero-length segment at the lift point turns the hit test into a
                        // point-in-card test.
                        SlashHitTest.findNearestIntersectionLabel(
                            point,
                            point,
                            cards,
                        )
                    } else {
                        null
                    }
                // The tracker is reset before handling the tap, so an early return below still
                // leaves it clean. The trail is left to fade in dispatchDraw.
                sw.segment = null
                sw.startPoint = null
                sw.lastPoint = null
                sw.isSwiping = false
                sw.hasHit = false
                if (hitId != null) {
                    val targetCard =
                        cardViews.firstOrNull {
                            it.cardId ==
                                hitId
                        } ?: return true
                    // A tap without a swipe shakes the card
                    targetCard.nudgeAnimator?.cancel()
                    // The shake swings by lineGap: left, right, half left, then back to 0. Any
                    // running shake is cancelled first, so two animators never drive nudgeX at
                    // once.
                    val amp = targetCard.lineGap
                    val anim =
                        ObjectAnimator.ofFloat(
                            /* target = */ targetCard,
                            /* property = */ SlashCardView.NUDGE_X,
                            /* ...values = */ 0f,
                            -amp,
                            amp,
                            -amp / 2f,
                            0f,
                        )
                    anim.duration = 300L
                    anim.start()
                    targetCard.nudgeAnimator = anim
                }
                true
            }

            MotionEvent.ACTION_CANCEL -> {
                // A cancelled gesture reports nothing. The trail fades on its own.
                sw.segment = null
                sw.startPoint = null
                sw.lastPoint = null
                sw.isSwiping = false
                sw.hasHit = false
                true
            }

            else -> {
                true
            }
        }
    }

    /**
     * onCardSlashed receives the hit card's id once per hitting drag. onSwipe is called when a
     * drag first passes the slop.
     */
    var onCardSlashed: ((String) -> Unit)? = null
    var onSwipe: (() -> Unit)? = null

    /**
     * True while the wave clock advances. It drives frameCallback and the restart in
     * onAttachedToWindow.
     */
    var running = false
    /**
     * Elapsed milliseconds from the last state that resynced the clock.
     */
    private var baseElapsed = 0L
    private var startTimeMillis = 0L
    /**
     * Wave key, elapsed time and run flag of the last resync. Null forces the next wave to resync.
     */
    private var lastRunKey: Triple<String, Long, Boolean>? = null
    /**
     * True while frameCallback is posted and not yet run.
     */
    var frameScheduled = false

    /** Advances the launch animation once per frame while running. */
    private val frameCallback =
        Runnable {
            // The flag is cleared first so scheduleFrame can post the next frame.
            frameScheduled = false
            if (running) {
                progress = getAnimationProgress()
                updateCardLayout()
                scheduleFrame()
            }
        }

    /**
     * Wave progress from 0 to 1, or -1 when no wave is shown.
     */
    var progress: Float = -1f

    /**
     * State read by layout, timing and touch handling. The caller assigns it.
     */
    var slashState: SlashUiState? = null

    /**
     * Cached screen density used for every dp and px conversion.
     */
    private val density = resources.displayMetrics.density

    private val cardWidth = resources.getDimensionPixelSize(R.dimen.vocab_notebook_slash_card_width)
    private val cardHeight = resources.getDimensionPixelSize(R.dimen.vocab_notebook_slash_card_height)

    /** Field geometry in dp. */
    private val layoutMetrics =
        SlashFieldMetrics(
            pxToDp(2131169024),
            pxToDp(2131169023),
            pxToDp(R.dimen.vocab_notebook_slash_card_width),
            pxToDp(R.dimen.vocab_notebook_slash_card_height),
            pxToDp(2131169000),
            listOf(
                Pair(pxToDp(2131169065), pxToDp(2131169066)),
                Pair(pxToDp(2131169067), pxToDp(2131169068)),
                Pair(pxToDp(2131169069), pxToDp(2131169070)),
                Pair(pxToDp(2131169071), pxToDp(2131169072)),
            ),
            pxToDp(2131168998),
            pxToDp(2131168999),
        )

    /**
     * Its layout and translation follow the hit card. getChildDrawingOrder always draws it last.
     */
    private lateinit var comboView: ImageView
    private lateinit var recallView: BelmeRiaSlashRecallView
    /**
     * Filled by the owner, in the same order as the wave's cards. Views beyond the card count are
     * left untouched by layout.
     */
    val cardViews = mutableListOf<SlashCardView>()
    /**
     * Launch arcs for the current wave key and size, indexed like cardViews.
     */
    private var cardLayouts: List<SlashLaunch> = emptyList()

    /**
     * Built with the platform's scaled touch slop, the distance a drag must pass to count as a
     * swipe.
     */
    private val swipeTracker: SlashGestureState =
        SlashGestureState(
            ViewConfiguration.get(context).scaledTouchSlop.toFloat(),
        )

    /**
     * Recent finger positions with timestamps, oldest first, capped by count and by age.
     */
    private val trailPoints = ArrayDeque<TrailPoint>()
    private val trailPath = Path()
    /**
     * A round-capped stroke in the accent colour, with width from resources.
     */
    private val trailPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            strokeWidth = resources.getDimension(R.dimen.vocab_notebook_slash_trail_stroke)
            color = ContextCompat.getColor(context, R.color.g_accent_purple)
        }

    /**
     * Size of the centred edge bands excluded from system back gestures on Android Q and later.
     */
    private val exclusionInset = resources.getDimensionPixelSize(R.dimen.vocab_notebook_slash_gesture_inset)
    private val exclusionWidth = resources.getDimensionPixelSize(R.dimen.vocab_notebook_slash_gesture_width)

    // ── Dimensions ────────────────────────────────────────────────────────────

    fun pxToDp(
        @DimenRes resId: Int,
    ): Float = resources.getDimension(resId) / resources.displayMetrics.density

    /**
     * Turns on the child order used by getChildDrawingOrder and lets launched or rotated cards
     * draw outside their parent bounds.
     */
    init {
        setChildrenDrawingOrderEnabled(true)
        clipChildren = false
        clipToPadding = false
        setWillNotDraw(false)
    }
}

// The swipe tracker's names over vocab.notebook.SlashGestureState's slots (a Java holder whose
// field names are not the view's): its one constructor value is the touch slop the view passes,
// endPoint holds the last move point, the two flags are the swipe-started and card-hit flags in
// field order, and the kotlin.Pair slot the cut segment.
private val SlashGestureState.touchSlop: Float
    get() = strokeWidth

/**
 * Holds the point of the previous move, the base of the next hit segment.
 */
private var SlashGestureState.lastPoint: SlashPoint?
    get() = endPoint
    set(value) {
        endPoint = value
    }

/**
 * Set once a drag passes the slop. It stays true until up, cancel or input lock.
 */
private var SlashGestureState.isSwiping: Boolean
    get() = active
    set(value) {
        active = value
    }

/**
 * Blocks further hit tests for the rest of the gesture.
 */
private var SlashGestureState.hasHit: Boolean
    get() = reversed
    set(value) {
        reversed = value
    }

/**
 * The getter checks only that the slot holds a Pair, not its element types, so anything writing
 * callback must store SlashPoint pairs.
 */
@Suppress("UNCHECKED_CAST")
private var SlashGestureState.segment: Pair<SlashPoint, SlashPoint>?
    get() = callback as Pair<SlashPoint, SlashPoint>?
    set(value) {
        callback = value
    }
