/*
 * Draws a horizontally scrolling conveyor belt of plates and lets the user tap a plate or drag it
 * onto a dish. A fixed design canvas measured in dp is scaled in onLayout to cover the view, and
 * touch points are mapped back into that canvas space. The belt position is beltOffsetDp, which
 * advanceFrame advances by speed times elapsed time; redrawPlates then positions every plate view
 * from it. Plates live in plateMap by key, and keys present in blinkAnimators are left out of both
 * redrawing and hit testing. setState repaints the dish background for the current target and drag
 * state, and the on* callbacks report taps, drag starts, drops and releases.
 */
package com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.presentation.ui

import app.dispatch8.ActionRunnable
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.belmevex.heyjapan.R
import app.util2.ColorCompat
import vocab.notebook.BitmapFillDrawable
import vocab.notebook.BoardAnimatorUpdateListener
import vocab.notebook.GlowOvalDrawable as ComponentContract
import vocab.notebook.ConveyorCanvasFit
import vocab.notebook.DispatchRunnable
import vocab.notebook.DropResult
import vocab.notebook.PlateAnimationEndListener
import vocab.notebook.ShelfGradientDrawable
import vocab.notebook.TiledBitmapDrawable
import vocab.notebook.BelmeRiaStyles
import belmeria.AnswerResult
import belmeria.ConveyorPhase
import belmeria.ConveyorTarget
import belmeria.BelmeRiaConveyorUiState as ConveyorUiState
import app.ads3.DensityScaler
import app.util5.AppUtils
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Expects uiState to be assigned before touches matter; while it is null, onTouchEvent returns
 * false and no plate can be hit.
 */
class BelmeRiaConveyorBeltView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    companion object {
        @JvmField
        val PLATE_IMAGE_IDS = listOf(
            R.drawable.vocab_notebook_plate_1, R.drawable.vocab_notebook_plate_2,
            R.drawable.vocab_notebook_plate_3, R.drawable.vocab_notebook_plate_4,
            R.drawable.vocab_notebook_plate_5, R.drawable.vocab_notebook_plate_6,
            R.drawable.vocab_notebook_plate_7, R.drawable.vocab_notebook_plate_8
        )
    }

    var uiState: ConveyorUiState? = null
    /**
     * Called for a tap and also for a drop inside the dish.
     */
    var onPlatePicked: ((key: String) -> Unit)? = null
    /**
     * Called once per gesture, when movement first reaches the drag threshold.
     */
    var onPlateHeld: ((key: String) -> Unit)? = null
    /**
     * Called after any drag ends, whether by lift or cancel, and after the outcome has been
     * handled.
     */
    var onPlateReleased: ((key: String) -> Unit)? = null

    val arrowSlideDistancePx = resources.getDimension(
        R.dimen.vocab_notebook_conveyor_arrow_slide_distance
    )
    val density = resources.displayMetrics.density
    /* Design-space metrics in dp. */
    val stage = BelmeRiaStyles.createDimens(resources)
    val leftGestureEdgeWidthPx = resources.getDimensionPixelSize(
        R.dimen.vocab_notebook_conveyor_gesture_edge
    )
    /**
     * Rebuilt in every onLayout; holds the canvas scale and its origin in view dp, used for both
     * drawing and touch mapping.
     */
    var fit = ConveyorCanvasFit(1f, 0f, 0f)
    /**
     * Insertion order matters: hit testing walks the entries in reverse, so the most recently
     * added plate wins where plates overlap.
     */
    val plateMap = LinkedHashMap<String, BelmeRiaConveyorPlateView>()
    val tickRunnable = ActionRunnable(this, 3)
    /**
     * Its density value is the drag threshold in pixels, compared against raw touch distance.
     */
    var touchSlop = DensityScaler(ViewConfiguration.get(context).scaledTouchSlop.toFloat())
    /**
     * Plates with a running return animation; their positions are not overwritten by redrawPlates
     * and they cannot be grabbed.
     */
    val blinkAnimators = HashMap<String, ValueAnimator>()
    /**
     * Canvas position, in dp, where each plate was dropped inside the dish.
     */
    val droppedPositions = HashMap<String, Pair<Float, Float>>()
    val leftGestureRect = Rect()
    val rightGestureRect = Rect()

    val beltView: View
    val beltContainer: FrameLayout
    val dishView: View
    val arrowImage: ImageView
    val tiledDrawable: TiledBitmapDrawable

    /**
     * Belt travel in dp; beltSpeedDp is in dp per second and lastFrameTime is an uptimeMillis
     * stamp.
     */
    var beltOffsetDp = 0f
    var lastFrameTime = 0L
    var beltSpeedDp = 0f
    var beltRunning = false
    var frameRunning = false

    var pressedKey: String? = null
    var dragging = false
    var touchStartX = 0f
    var pressStartY = 0f
    /**
     * Offset in canvas dp from the plate's top-left corner to the finger, so a grabbed plate does
     * not jump. For example, a touch at 110 on a plate at 100 gives 10.
     */
    var grabOffsetX = 0f
    var grabOffsetY = 0f
    var dragX = 0f
    var dragY = 0f
    /**
     * True while the dragged plate's rectangle overlaps the dish; feeds the warning look in
     * setState.
     */
    var overInside = false
    var pendingDrop: DispatchRunnable? = null
    var beltAnimator: ObjectAnimator? = null
    /**
     * Last (target, inside) pair drawn, letting setState skip rebuilding an identical background.
     */
    var lastState: Pair<ConveyorTarget, Boolean>? = null
    var lastArrowBaseRes: Int? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.vocab_notebook_conveyor_belt, this, true)
        beltView = findViewById(R.id.belt)
        beltContainer = findViewById(R.id.belt_container)
        dishView = findViewById(R.id.dish)
        arrowImage = findViewById(R.id.arrow)

        val beltPattern = stage.beltPatternDp
        // inScaled = false keeps the tile at its pixel size instead of scaling it by screen
        // density.
        val beltTile = BitmapFactory.decodeResource(
            resources,
            R.drawable.vocab_notebook_belt_tile,
            BitmapFactory.Options().apply { inScaled = false }
        )
        tiledDrawable = TiledBitmapDrawable(beltTile, beltPattern)
        findViewById<ImageView>(R.id.belt_left).setImageDrawable(tiledDrawable)

        findViewById<View>(R.id.belt_shelf).setBackground(ShelfGradientDrawable(context))

        val sideDp = stage.sideDp
        // With side shelves, the middle belt is fixed to the canvas width, the rails and belt
        // strip stretch to the parent, and the arrow and dish shift right.
        if (sideDp > 0) {
            val middleShelfView = beltView
            val middleShelfLp = middleShelfView.layoutParams
            middleShelfLp.width = (stage.canvasWidthDp * density).roundToInt()
            middleShelfView.setLayoutParams(middleShelfLp)
            val shelves = listOf(
                R.id.belt_rail_l to R.drawable.vocab_notebook_ls_bg,
                R.id.belt_rail_r to R.drawable.vocab_notebook_rs_bg
            )
            for ((viewId, drawableRes) in shelves) {
                val shelf = findViewById<ImageView>(viewId)
                val shelfLp = shelf.layoutParams
                shelfLp.width = ViewGroup.LayoutParams.MATCH_PARENT
                shelf.setLayoutParams(shelfLp)
                shelf.setScaleType(ImageView.ScaleType.FIT_XY)
                val raw = BitmapFactory.decodeResource(shelf.resources, drawableRes, BitmapFactory.Options().apply { inScaled = false })
                shelf.setImageDrawable(BitmapFillDrawable(raw))
            }
            val highway = findViewById<View>(R.id.belt_left)
            val highwayLp = highway.layoutParams
            highwayLp.width = ViewGroup.LayoutParams.MATCH_PARENT
            highway.setLayoutParams(highwayLp)
            val sideInsetPx = (sideDp * density).roundToInt()
            /* Shift the arrow and the dish past the side shelf. */
            for (view in listOf(arrowImage, dishView)) {
                val lp = view.layoutParams as ViewGroup.MarginLayoutParams
                lp.marginStart += sideInsetPx
                view.setLayoutParams(lp)
            }
        }

        beltView.setPivotX(0f)
        beltView.setPivotY(0f)
        // lastState is still null here, so this call always draws the initial idle dish.
        setState(ConveyorTarget.IDLE)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tickRunnable)
        frameRunning = false
        pendingDrop?.let { removeCallbacks(it) }
        pendingDrop = null
        // The values are copied and the map is cleared first, so each cancel runs on a snapshot
        // while the map is already empty.
        val anims = blinkAnimators.values.toList()
        blinkAnimators.clear()
        for (anim in anims) {
            anim.cancel()
        }
        beltAnimator?.cancel()
        beltAnimator = null
        super.onDetachedFromWindow()
    }

    /*
     * Scales the design canvas so it covers the view, centered horizontally and anchored
     * to the bottom edge.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Cover-fit example: a 360×640 dp view and a 400×600 dp canvas give scale max(0.9, 1.067)
        // = 1.067, originX = (360 − 426.7) / 2 = −33.3 dp, and originY = 640 − 640 = 0.
        val designWidth = width / density
        val designHeight = height / density
        val canvasWidth = stage.canvasWidthDp
        val canvasBottom = stage.canvasHeightDp
        val scale = max(designWidth / canvasWidth, designHeight / canvasBottom)
        fit = ConveyorCanvasFit(
            scale = scale,
            originXDp = (designWidth - canvasWidth * scale) / 2f,
            originYDp = designHeight - canvasBottom * scale
        )
        val x = (fit.originXDp * density).toInt()
        val y = (fit.originYDp * density).toInt()
        // The belt is laid out at its measured, unscaled size; the scale comes only from scaleX
        // and scaleY.
        beltView.layout(x, y, x + beltView.measuredWidth, y + beltView.measuredHeight)
        /* Pivot 0,0 -> the scale grows right/down, keeping the canvas origin put. */
        beltView.setScaleX(fit.scale)
        beltView.setScaleY(fit.scale)
        /* Keep system edge swipes from taking over drags along the plate row. */
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The exclusion rectangles span the plate row in pixels: the canvas top plus
            // plateTopDp, scaled, down to the plate height, along both screen edges.
            val top = y + (stage.plateTopDp * density * fit.scale).toInt()
            val bottom = (stage.plateHeightDp * density * fit.scale).toInt() + top
            leftGestureRect.set(0, top, leftGestureEdgeWidthPx, bottom)
            rightGestureRect.set(width - leftGestureEdgeWidthPx, top, width, bottom)
            systemGestureExclusionRects = listOf(leftGestureRect, rightGestureRect)
        }
        redrawPlates()
    }

    fun setDragThresholdDp(dragThresholdDp: Int?) {
        // A null or non-positive value falls back to the system touch slop. For example, 12 dp at
        // density 2 gives a 24 px threshold.
        val thresholdPx = dragThresholdDp?.takeIf { it > 0 }?.times(density) ?: ViewConfiguration.get(context).scaledTouchSlop.toFloat()
        touchSlop = DensityScaler(thresholdPx)
    }

    fun setState(t0: ConveyorTarget) {
        // Overlap only counts while the target is IDLE. OK and BAD take precedence, then the
        // caution look while inside, then idle with a transparent stroke and no glow.
        val inside = overInside && t0 == ConveyorTarget.IDLE
        val key = t0 to inside
        // Drag moves call this on every event, so the cache keeps the drawable from being rebuilt
        // each time.
        if (key == lastState) {
            return
        }
        lastState = key
        val context = context
        val res = context.resources
        val ringColor: Int
        val stroke: Int
        val glowRes: Int?
        when {
            t0 == ConveyorTarget.OK -> {
                ringColor = AppUtils.resolveThemeAttrData(R.attr.vocab_notebook_color_semantic_success, context)
                stroke = ColorCompat.getColor(context, R.color.vocab_notebook_ok_stroke)
                glowRes = R.dimen.vocab_notebook_conveyor_glow
            }
            t0 == ConveyorTarget.BAD -> {
                ringColor = AppUtils.resolveThemeAttrData(R.attr.vocab_notebook_color_semantic_error, context)
                stroke = ColorCompat.getColor(context, R.color.vocab_notebook_bad_stroke)
                glowRes = R.dimen.vocab_notebook_conveyor_glow
            }
            inside -> {
                ringColor = AppUtils.resolveThemeAttrData(R.attr.vocab_notebook_color_semantic_caution, context)
                stroke = ColorCompat.getColor(context, R.color.vocab_notebook_warning_stroke)
                glowRes = R.dimen.vocab_notebook_conveyor_glow_warning
            }
            else -> {
                ringColor = ColorCompat.getColor(context, R.color.vocab_notebook_target_ring_idle)
                stroke = Color.TRANSPARENT
                glowRes = null
            }
        }
        val ringTone = ColorCompat.getColor(context, R.color.vocab_notebook_target_ring)
        val inner = ColorCompat.getColor(context, R.color.vocab_notebook_target_inner)
        val innerRadius = res.getDimension(R.dimen.vocab_notebook_conveyor_inner_radius)
        val ring = ColorCompat.getColor(context, R.color.vocab_notebook_target_ring_tone)
        val ringRadius = res.getDimension(R.dimen.vocab_notebook_conveyor_ring_radius)
        val glow = glowRes?.let { res.getDimension(it) } ?: 0f
        val componentContract = ComponentContract(
            ringTone,
            inner,
            0.7f,
            0.4f,
            ringColor,
            innerRadius,
            ring,
            ringRadius,
            stroke,
            glow
        )
        dishView.background = componentContract
    }

    /**
     * One belt frame (ActionRunnable kind 3, [tickRunnable]): a running belt moves by its speed over
     * the time since the last frame, then the plates are redrawn at the new offset.
     */
    fun advanceFrame() {
        val now = SystemClock.uptimeMillis()
        if (beltRunning) {
            beltOffsetDp += beltSpeedDp * (now - lastFrameTime) / 1000f
        }
        lastFrameTime = now
        redrawPlates()
    }

    fun redrawPlates() {
        // Extrapolates from the last frame without storing the result, so redraws between ticks,
        // such as during layout or a drag, match where the belt would be.
        val offsetDp = if (beltRunning) {
            beltOffsetDp + beltSpeedDp * (SystemClock.uptimeMillis() - lastFrameTime) / 1000f
        } else {
            beltOffsetDp
        }
        /* Floor modulo so the belt texture offset keeps the pattern's sign. */
        var wrapped = offsetDp % stage.beltPatternDp
        if (wrapped != 0f && Math.signum(wrapped) != Math.signum(stage.beltPatternDp)) {
            wrapped += stage.beltPatternDp
        }
        // Invalidates only when the scroll actually changes.
        if (tiledDrawable.scrollX != wrapped) {
            tiledDrawable.scrollX = wrapped
            tiledDrawable.invalidateSelf()
        }
        for ((key, plateView) in plateMap) {
            if (blinkAnimators.containsKey(key)) {
                continue
            }
            val plate = plateView.plate ?: continue
            // The dragged plate follows the finger. A plate whose state is not NORMAL is parked at
            // the flown position. All others sit at originDp minus the offset, so a growing offset
            // moves them left. Plate views with no plate are skipped.
            when {
                dragging && key == pressedKey ->
                    placePlate(plateView, dragX, dragY)
                plate.state != AnswerResult.NORMAL ->
                    placePlate(plateView, stage.flownXDp, stage.flownYDp)
                else ->
                    placePlate(plateView, plate.originDp - offsetDp, stage.plateTopDp)
            }
        }
    }

    fun animateArrowIn() {
        arrowImage.alpha = 0f
        arrowImage.translationX = arrowSlideDistancePx
        arrowImage.animate().alpha(1f).translationX(0f)
            .setDuration(260L)
            .setInterpolator(DecelerateInterpolator())
            .start()
    }

    fun setArrowImage(base: Int) {
        if (lastArrowBaseRes == base) {
            return
        }
        lastArrowBaseRes = base
        arrowImage.setImageResource(base)
    }

    /**
     * Y is stored relative to plateTopDp, so a plate on the belt row has translationY 0. plateDp
     * reverses this conversion.
     */
    fun placePlate(view: View, dpX: Float, dpY: Float) {
        val beltDeltaY = dpY - stage.plateTopDp
        view.setTranslationX(dpX * density)
        view.setTranslationY(beltDeltaY * density)
    }

    fun plateDp(view: BelmeRiaConveyorPlateView): Pair<Float, Float> {
        val dpX = view.getTranslationX() / density
        val beltDeltaY = view.getTranslationY() / density
        return (dpX to (beltDeltaY + stage.plateTopDp))
    }

    /**
     * Starts from the plate's current position and runs a 200 ms 0→1 animation. An existing
     * animation for the key is cancelled first, and the new one is registered in blinkAnimators so
     * redraws and hit tests leave the plate alone while it runs.
     */
    fun animatePlateBack(key: String) {
        val view = plateMap[key] ?: return
        blinkAnimators.remove(key)?.cancel()
        val target = plateDp(view)
        val fromDpX = target.first
        val fromDpY = target.second
        val anim = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = 200L
            interpolator = DecelerateInterpolator()
            addUpdateListener(
                BoardAnimatorUpdateListener(view, this@BelmeRiaConveyorBeltView, fromDpX, fromDpY)
            )
            addListener(PlateAnimationEndListener(this@BelmeRiaConveyorBeltView, key, 1))
            start()
        }
        blinkAnimators[key] = anim
    }

    /**
     * A plate is hittable only when it has a plate, its state is NORMAL, it belongs to the current
     * question and it is not animating. Edges are inclusive. Returns the key and the plate's
     * top-left corner in canvas dp.
     */
    private fun findPlateAtContentPoint(pointXDp: Float, pointYDp: Float): Pair<String, Pair<Float, Float>>? {
        for ((key, plateView) in plateMap.entries.toList().asReversed()) {
            val plate = plateView.plate ?: continue
            if (plate.state != AnswerResult.NORMAL) {
                continue
            }
            val qIdx = uiState?.questionIndex ?: continue
            if (plate.questionIndex != qIdx) {
                continue
            }
            if (blinkAnimators.containsKey(key)) {
                continue
            }
            val (plateX, plateY) = plateDp(plateView)
            if (pointXDp >= plateX && pointXDp <= plateX + stage.plateWidthDp &&
                pointYDp >= plateY && pointYDp <= plateY + stage.plateHeightDp
            ) {
                return (key to (plateX to plateY))
            }
        }
        return null
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val uiStateValue = uiState ?: return false
        // Maps to canvas dp. Example: ev.x 300 px with originX −33.3 dp, density 2 and scale 1.067
        // gives (300 + 66.7) / 1.067 / 2 ≈ 171.9 dp.
        val pointX = (ev.x - fit.originXDp * density) / fit.scale / density
        val pointY = (ev.y - fit.originYDp * density) / fit.scale / density
        when (ev.getActionMasked()) {
            MotionEvent.ACTION_DOWN -> {
                // Returning false on a refused or missed down means the view receives no further
                // events for that gesture.
                if (uiStateValue.inputLocked || uiStateValue.phase != ConveyorPhase.PLAYING) {
                    return false
                }
                pressStartY = ev.y
                touchStartX = ev.x
                val hit = findPlateAtContentPoint(pointX, pointY) ?: return false
                pressedKey = hit.first
                grabOffsetX = pointX - hit.second.first
                grabOffsetY = pointY - hit.second.second
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - touchStartX
                val dy = ev.y - pressStartY
                val pressKey = pressedKey ?: return false
                // The threshold is measured from the down point in raw pixels. Once it is crossed,
                // the parent is stopped from intercepting so a scrolling container cannot steal
                // the drag.
                if (!dragging && hypot(dx, dy) >= touchSlop.density) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                    plateMap[pressKey]?.bringToFront()
                    onPlateHeld?.invoke(pressKey)
                }
                if (dragging) {
                    dragX = pointX - grabOffsetX
                    dragY = pointY - grabOffsetY
                    /* The plate is over the dish when both rectangles overlap. */
                    overInside = dragX < stage.targetXDp + stage.targetWidthDp &&
                        dragX + stage.plateWidthDp > stage.targetXDp &&
                        dragY < stage.targetYDp + stage.targetHeightDp &&
                        dragY + stage.plateHeightDp > stage.targetYDp
                    setState(uiStateValue.target)
                    val view = plateMap[pressKey] ?: return true
                    placePlate(view, dragX, dragY)
                    return true
                }
                // Movement below the threshold is still consumed, keeping the gesture with this
                // view.
                return true
            }
            MotionEvent.ACTION_UP -> {
                val key = pressedKey
                if (key != null) {
                    val startDx = ev.x - touchStartX
                    val startDy = ev.y - pressStartY
                    val wasDragging = dragging

                    // A lift that moved past the threshold without a move event having started a
                    // drag is still treated as an outside drop and animates back.
                    val outcome = when {
                        wasDragging && overInside -> DropResult.DROP_INSIDE
                        wasDragging -> DropResult.DROP_OUTSIDE
                        hypot(startDx, startDy) >= touchSlop.density -> DropResult.DROP_OUTSIDE
                        else -> DropResult.TAP
                    }

                    when (outcome) {
                        DropResult.TAP -> {
                            onPlatePicked?.invoke(key)
                        }
                        DropResult.DROP_INSIDE -> {
                            // Records the drop spot and reports the pick. Any earlier pending drop
                            // runnable is removed before a new one is posted, so only the latest
                            // drop stays queued.
                            droppedPositions[key] = dragX to dragY
                            dragging = false
                            onPlatePicked?.invoke(key)
                            pendingDrop?.let { old ->
                                removeCallbacks(old)
                            }
                            val runnable = DispatchRunnable(0, this, key)
                            post(runnable)
                            pendingDrop = runnable
                        }
                        DropResult.DROP_OUTSIDE -> {
                            dragging = false
                            animatePlateBack(key)
                        }
                    }

                    if (wasDragging) {
                        onPlateReleased?.invoke(key)
                    }
                }
                // Press state is always reset. If the plate was over the dish, the dish is redrawn
                // without the caution look.
                pressedKey = null
                dragging = false
                if (overInside) {
                    overInside = false
                    uiState?.let { setState(it.target) }
                }
                return true
            }
            // A cancel never reports a pick; only a plate that was actually being dragged is
            // animated back and released.
            MotionEvent.ACTION_CANCEL -> {
                val key = pressedKey
                val wasDragging = dragging
                pressedKey = null
                dragging = false
                if (overInside) {
                    overInside = false
                    uiState?.let { setState(it.target) }
                }
                if (key != null && wasDragging) {
                    animatePlateBack(key)
                    onPlateReleased?.invoke(key)
                }
                return true
            }
            else -> return true
        }
    }
}
