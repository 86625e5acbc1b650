/*
 * Shows a streak tree screen: it renders CalendarViewModel's treeState into header texts, a Lottie
 * tree animation and a month calendar, and sizes the tree and party views from the width of their
 * container. onCreate wires the touch, click and state observers, and each Content state fills the
 * views, then calls updateStageLayout and updateHeaderHeight. The last rendered stage is kept in
 * `stage`, so a later resize of containerThree can redo the layout without a new state. onResume
 * and the exchange dialog's fragment result both call viewModel.load(). The exchange dialog opens
 * from the header button, or once on the first Content when the launch asked for it.
 */
package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import gamification.TreeActivityValues
import android.content.res.Configuration
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.GamificationEventBinding
import app.debug.testmode.GamificationExchangeDialog
import gamification.GamificationAnalytics
import app.support2.SystemInfoHelper
import javax.inject.Inject
import kotlin.math.roundToInt
import app.gamification3.CelebrationItem
import stage.StageAssets
import tls.CompatUtils
import app.gamification5.CalendarViewModel
import viewmodel.Content
import viewmodel.Error
import viewmodel.InsufficientBalance
import viewmodel.Loading
import viewmodel.Recovered
import viewmodel.Redeemed

@AndroidEntryPoint(BaseActivity::class)
class GamificationTreeActivity : Hilt_GamificationTreeActivity() {

    companion object {
        /**
         * Read only on a fresh launch; see the assignment in onCreate.
         */
        private const val EXTRA_OPEN_EXCHANGE = "extra_open_exchange"
    }

    /**
     * Scoped to the activity, so it and its last treeState survive recreation.
     */
    val viewModel: CalendarViewModel by viewModels()

    /**
     * Assigned in setupViews, and it must be inflated before onCreate's body touches any view.
     */
    lateinit var binding: GamificationEventBinding
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper
    @Inject
    lateinit var analytics: GamificationAnalytics

    /**
     * Null until the first Content, and the layout-change listener skips the stage layout while it
     * is null.
     */
    var stage: CelebrationItem? = null
    /** Set by gamification.LoadFailureCallback when the falling-petal Lottie fails to load. */
    var reduceMotion = false
    /** The launch's open-exchange request; the state renderer consumes it on the first Content. */
    var openExchange = false
    /** The renderer's once-per-screen flags: the screen-view event and the low-bottle warning event. */
    var pendingFlag = false
    var resumedFlag = false
    /** The month ("yyyy-MM") rendered last; the next month's calendar slides in from its side. */
    var lastText: String = ""
    /** Where the screen was opened from ("intro", "header_streak", ...): the callers' "extra_source" extra. */
    val source: String? get() = intent.getStringExtra("extra_source")

    /**
     * These dimension lookups run once, on first use, which is after resources are available.
     */
    private val minTreeHeight by lazy {
        resources.getDimensionPixelSize(R.dimen.gamification_tree_min_height)
    }
    private val fallbackTreeWidth by lazy {
        resources.getDimensionPixelSize(R.dimen.gamification_tree_fallback_width)
    }
    private val treeHorizontalPadding by lazy {
        resources.getDimensionPixelSize(R.dimen.gamification_tree_horizontal_padding)
    }
    private val treeOffsetX by lazy {
        resources.getDimensionPixelSize(R.dimen.gamification_tree_offset_x)
    }
    /** The side padding that TreeActivityValues' content width takes off the screen width (its spacing value). */
    @JvmField
    val horizontalPadding = lazy(TreeActivityValues(this, 4))

    /**
     * overridePendingTransition has to follow finish() to affect that exit transition.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_in_left_fast, R.anim.slide_out_right_fast)
    }

    override fun setupViews() {
        binding = GamificationEventBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null savedInstanceState means the activity was recreated, so the dialog is not
        // opened a second time after a rotation.
        openExchange = savedInstanceState == null && intent.getBooleanExtra(EXTRA_OPEN_EXCHANGE, false)
        overridePendingTransition(R.anim.slide_in_left_fast, R.anim.slide_out_right_fast)
        // Adds the status bar height to the padding the layout already has, so the overlay starts
        // below the status bar.
        binding.overlayLayout.updatePadding(top = binding.overlayLayout.paddingTop + systemInfoHelper.getStatusBarHeight())
        // Reacts only when the size changes, not when the view only moves, and posts the work so
        // it runs after the layout pass with the new widths. updateStageLayout sets this
        // container's height, which fires the listener again, but the second pass computes the
        // same height and changes nothing.
        binding.containerThree.addOnLayoutChangeListener { _, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                binding.imageOne.post {
                    updateHeaderHeight()
                    stage?.let { updateStageLayout(it) }
                }
            }
        }
        // The calendar gets the same side padding as containerOne.
        binding.viewGamificationCalendar.setOuterPadding(binding.containerOne.paddingStart)
        var downX = 0f
        var downY = 0f
        val touchSlop = ViewConfiguration.get(this).scaledTouchSlop.toFloat()
        // 56 dp in pixels; at density 3 a swipe needs more than 168 px of horizontal travel.
        val swipeThreshold = 56f * resources.displayMetrics.density
        // DOWN and MOVE return false, so child views still receive the gesture. A drag past the
        // touch slop that is more horizontal than vertical stops the parent from intercepting it.
        // On UP, and also on CANCEL, a rightward drag past the threshold shows the previous month
        // and a leftward one shows the next month.
        binding.containerOne.setOnTouchListener { view, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    downX = event.x
                    downY = event.y
                    false
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = kotlin.math.abs(event.x - downX)
                    if (moveX > touchSlop && moveX > kotlin.math.abs(event.y - downY)) {
                        view.parent?.requestDisallowInterceptTouchEvent(true)
                    }
                    false
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    val deltaX = event.x - downX
                    when {
                        deltaX > swipeThreshold -> {
                            viewModel.goPreviousMonth()
                            true
                        }
                        deltaX < -swipeThreshold -> {
                            viewModel.goNextMonth()
                            true
                        }
                        else -> false
                    }
                }
                else -> false
            }
        }
        // Only logs the failure, and the view is left as it was.
        binding.animationView.setFailureListener { error ->
            android.util.Log.e("GamificationTree", "Failed to load tree animation", error)
        }

        binding.ctaButton.setOnClickListener {
            tap()
            // Stops after the haptic tick unless the current state is Content. showExchangeDialog
            // then checks canExchange again.
            val content = viewModel.treeState.value as? Content ?: return@setOnClickListener
            analytics.track(
                "gam_event_tree_detail_header_cta",
                mapOf(
                    GamificationAnalytics.PARAM_STAGE to content.stage.name,
                    "msg_id" to content.msgId
                )
            )
            showExchangeDialog()
        }
        binding.buttonThree.setOnClickListener {
            // Goes through the dispatcher, so any registered back callbacks run before the
            // activity finishes.
            onBackPressedDispatcher.onBackPressed()
        }
        binding.buttonTwo.setOnClickListener {
            viewModel.goPreviousMonth()
        }
        binding.buttonOne.setOnClickListener {
            viewModel.goNextMonth()
        }
        // The title and subtitle taps send the same event, which differs only in its type value
        // ("main" or "streak").
        binding.titleView.setOnClickListener {
            analytics.track(
                GamificationAnalytics.EVENT_TREE_CLICK,
                mapOf(
                    GamificationAnalytics.PARAM_TYPE to "main",
                    GamificationAnalytics.PARAM_STREAK to viewModel.lastKnownStreakDays()
                )
            )
        }
        binding.subtitleView.setOnClickListener {
            analytics.track(
                GamificationAnalytics.EVENT_TREE_CLICK,
                mapOf(
                    GamificationAnalytics.PARAM_TYPE to "streak",
                    GamificationAnalytics.PARAM_STREAK to viewModel.lastKnownStreakDays()
                )
            )
        }
        // Loading, Error and InsufficientBalance hide the overlay. Redeemed and Recovered leave
        // the views showing the last Content.
        viewModel.treeState.observe(this) { state ->
            when (state) {
                is Loading -> {
                    binding.overlayLayout.isVisible = false
                }
                is Error -> {
                    binding.overlayLayout.isVisible = false
                }
                is Content -> {
                    binding.overlayLayout.isVisible = true
                    stage = state.stage
                    // A zero streak puts the motivation text in the number slot instead of "0".
                    binding.streakNumberView.text = if (state.streakDays > 0) {
                        state.streakDays.toString()
                    } else {
                        state.motivation
                    }
                    binding.titleView.text = if (state.streakDays > 0) {
                        getString(R.string.gamification_tree_title_value, state.streakDays)
                    } else {
                        getString(R.string.gamification_tree_title_empty)
                    }
                    binding.subtitleView.text = if (state.streakDays > 0) {
                        val full = getString(
                            R.string.gamification_tree_subtitle_value,
                            state.streakDays,
                            state.motivation
                        )
                        val highlight = state.motivation
                        // Colors the first place the motivation appears in the formatted subtitle.
                        // If the translated string does not contain it word for word, the plain
                        // text is shown.
                        val start = full.indexOf(highlight)
                        if (start >= 0) {
                            SpannableString(full).apply {
                                setSpan(
                                    ForegroundColorSpan(ContextCompat.getColor(this@GamificationTreeActivity, R.color.orange_500)),
                                    start,
                                    start + highlight.length,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                                )
                            }
                        } else {
                            full
                        }
                    } else {
                        state.motivation
                    }
                    binding.animationView.setAnimation(state.stage.lottie)
                    updateStageLayout(state.stage)
                    // Days left in the month including today, padded to two digits: with 30 days
                    // and today the 12th this gives "19", and on the 26th it gives "05".
                    binding.textGamificationMonth.text = "%02d".format(state.daysInMonth - state.todayDay + 1)
                    binding.viewGamificationCalendar.setDaysCount(state.daysInMonth)
                    binding.viewGamificationCalendar.setStartCell(state.startDow)
                    binding.viewGamificationCalendar.setExerciseDays(state.exerciseDays)
                    binding.viewGamificationCalendar.setRecoveredDays(state.recoveredDays)
                    // The calendar setters receive the month's shape and today's position, and
                    // updateHeaderHeight runs after them.
                    binding.viewGamificationCalendar.setReverseFromDay(state.todayDay, state.daysInMonth)
                    binding.viewGamificationCalendar.setCountdownAfterDay(state.todayDay)
                    binding.viewGamificationCalendar.setCent(state.cent)
                    binding.viewGamificationCalendar.setMissCounts(state.missCount1, state.missCount2, state.missCount3)
                    updateHeaderHeight()
                    // Cleared before showing, so later Content states do not reopen the dialog.
                    if (openExchange) {
                        openExchange = false
                        showExchangeDialog()
                    }
                }
                is InsufficientBalance -> {
                    binding.overlayLayout.isVisible = false
                }
                is Redeemed, is Recovered -> Unit
            }
        }
        // The exchange dialog reports a result under this key, and a reload brings in the new
        // balances. The listener follows this activity's lifecycle.
        supportFragmentManager.setFragmentResultListener(
            "gamification_exchange_result",
            this
        ) { _, _ ->
            viewModel.load()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted so the header image has its new width by the time the height is recomputed.
        binding.imageOne.post { updateHeaderHeight() }
    }

    /**
     * Gives the header image the height that keeps its drawable's aspect ratio at the current
     * width. For example, a width of 1080 with a 360×200 drawable gives 600.
     */
    fun updateHeaderHeight() {
        val view = binding.imageOne
        // Falls back to the screen width before the view has been laid out.
        val width = view.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        val drawable = view.drawable ?: return
        val drawableWidth = drawable.intrinsicWidth
        val drawableHeight = drawable.intrinsicHeight
        val targetHeight = if (width > 0 && drawableWidth > 0 && drawableHeight > 0) {
            ((width.toFloat() * drawableHeight) / drawableWidth).roundToInt()
        } else {
            0
        }
        if (targetHeight <= 0) return
        val params = view.layoutParams ?: return
        // Assigns layoutParams only when the height changes, which avoids an extra layout request.
        if (params.height != targetHeight) {
            params.height = targetHeight
            view.layoutParams = params
        }
    }

    // Stage sizes are given in units of a 344-wide design and scaled to the tree width.
    fun updateStageLayout(stage: CelebrationItem) {
        // Stored here so the resize listener can repeat this layout with the same stage.
        this.stage = stage
        val isStage00 = stage == CelebrationItem.ST00

        // These values are in design units, with different party widths for ST00 and a different
        // tree anchor for ST05. Tree heights default to 107 when the map has no entry, and the
        // non-ST00 party sizes come from StageAssets scaled by a fixed factor.
        val partyWidth = if (isStage00) 163f else 205f
        val treeAnchorX = if (stage == CelebrationItem.ST05) 246f else 263f
        val treeHeight = StageAssets.treeHeights[stage] ?: 107f
        val partyHeight = if (isStage00) 99f else StageAssets.partyFrame(stage).height * 0.73214287f
        val partyBottomOffset = if (isStage00) 0f else (223f - StageAssets.partyFrame(stage).bottom) * 0.73214287f

        val treeLayoutParams = binding.treeView.layoutParams as? LinearLayout.LayoutParams ?: return
        val container = binding.containerThree
        // Uses a fallback width while the container is still unmeasured.
        val treeParentWidth = if (container.width > 0) {
            container.width.toFloat()
        } else {
            fallbackTreeWidth.toFloat()
        }
        val parentWidthInt = treeParentWidth.roundToInt()
        val density = resources.displayMetrics.density
        val treeMaxWidth = (480f * density).roundToInt()
        // The tree's width is capped at 480 dp minus the padding on both sides. Because treeWidth
        // is min(parent, cap), the parent is wider than the tree only when this cap applies.
        val widthCap = if (parentWidthInt > 0) treeMaxWidth - treeHorizontalPadding * 2 else 0
        val treeWidthTarget = when {
            parentWidthInt <= 0 -> 0
            widthCap > 0 -> minOf(parentWidthInt, widthCap)
            else -> parentWidthInt
        }
        val treeWidth = treeWidthTarget.toFloat()
        // For example, a 688 px tree width makes the 205-unit party 410 px wide.
        val scaledPartyWidth = partyWidth / 344f * treeWidth
        val targetWidth = scaledPartyWidth.roundToInt()
        // A weight of zero makes the LinearLayout use this fixed width instead of sharing out
        // leftover space.
        if (treeLayoutParams.width != targetWidth ||
            treeLayoutParams.weight != 0f
        ) {
            treeLayoutParams.width = targetWidth
            treeLayoutParams.weight = 0f
            binding.treeView.layoutParams = treeLayoutParams
        }

        val scaledTreeHeight = treeHeight * treeWidth / 344f
        // The scaled height never drops below minTreeHeight. With a 107-unit tree at 688 px width
        // the scaled height is 214 px.
        val targetHeight = maxOf(minTreeHeight.toFloat(), scaledTreeHeight).roundToInt()
        val containerParams = container.layoutParams
        if (containerParams != null && containerParams.height != targetHeight) {
            containerParams.height = targetHeight
            container.layoutParams = containerParams
        }

        // This is zero while the widths are unknown. The ST05 anchor shift of 246 − 263 = −17
        // design units (−17 px at a 344 px tree) is added only when the tree fills the parent,
        // meaning the cap did not apply.
        binding.treeView.translationX = if (treeParentWidth <= 0f || treeWidth <= 0f) {
            0f
        } else {
            (3f * treeParentWidth + treeOffsetX) / 4f +
                (if (treeParentWidth > treeWidth) 0f else (treeAnchorX - 263f) * treeWidth / 344f) -
                (treeParentWidth - scaledPartyWidth / 2f)
        }

        val baseTreeY = if (treeWidth <= 0f) {
            0f
        } else {
            // Half the container height, minus half the scaled party height and the scaled bottom
            // offset, both given in design units.
            maxOf(minTreeHeight.toFloat(), scaledTreeHeight) / 2f - (partyHeight / 2f + partyBottomOffset) * treeWidth / 344f
        }
        // Both casts throw if these views are not TextViews.
        val numberView = binding.viewSix as android.widget.TextView
        val labelView = binding.viewSeven as android.widget.TextView
        val labelText = labelView.text?.toString().orEmpty()
        // Pulls the label up under the number's glyphs and returns the resulting vertical shift.
        val labelOverlap = if (labelText.isEmpty()) {
            0f
        } else {
            val numberBounds = Rect()
            numberView.paint.getTextBounds("0", 0, 1, numberBounds)
            val labelBounds = Rect()
            labelView.paint.getTextBounds(labelText, 0, labelText.length, labelBounds)
            val numberMetrics = numberView.paint.fontMetricsInt
            val labelMetrics = labelView.paint.fontMetricsInt
            // The gap is the number's descent, plus the space above the label's glyphs inside its
            // ascent, minus a fixed fraction of the digit height. A negative gap is clamped to
            // zero and then applied as a negative top margin.
            val firstLineGap = numberMetrics.descent + (labelBounds.top - labelMetrics.ascent) - (0.41666666f * numberBounds.height()).roundToInt()
            val labelGap = if (firstLineGap < 0) 0 else firstLineGap
            val labelParams = labelView.layoutParams as? LinearLayout.LayoutParams
            if (labelParams != null && labelParams.topMargin != -labelGap) {
                labelParams.topMargin = -labelGap
                labelView.layoutParams = labelParams
            }
            (-numberMetrics.ascent - numberBounds.height() - (labelMetrics.descent - labelBounds.bottom)) / 2f
        }
        binding.partyLayout.translationY = baseTreeY - labelOverlap

        // Shifts the party horizontally only when the width cap made the tree narrower than its
        // parent; otherwise the offset is 0.
        binding.partyLayout.translationX = if (treeParentWidth <= 0f || treeWidth <= 0f || treeParentWidth <= treeWidth) 0f else ((treeParentWidth - treeOffsetX) / 4f) - ((treeParentWidth - scaledPartyWidth) / 2f)
    }

    /**
     * Returns the month counter and the calendar view.
     */
    internal fun getCalendarViews(): List<android.view.View> = listOf(
        binding.textGamificationMonth,
        binding.viewGamificationCalendar
    )

    internal fun getCalendarSegmentWidth(): Float {
        // One third of the calendar's width, falling back to the screen width before layout: 1080
        // px gives 360.
        val width = binding.viewGamificationCalendar.width.takeIf { it > 0 } ?: resources.displayMetrics.widthPixels
        return width * 0.33333334f
    }

    override fun onResume() {
        super.onResume()
        CompatUtils.applyNavigationIconsForTheme(window)
        // Reloads every time the screen comes back to the foreground, not only on the first start.
        viewModel.load()
    }

    /** A light haptic tick for the header's call-to-action. */
    private fun tap() {
        binding.ctaButton.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP)
    }

    fun showExchangeDialog() {
        val content = viewModel.treeState.value as? Content ?: return
        val bottles = content.bottles
        val water = content.water
        // Returns without tracking or showing anything unless the current state is Content and
        // canExchange is true.
        if (!content.canExchange) return
        analytics.track(
            "gam_exchange_open",
            mapOf(
                "water" to water,
                "bottles" to bottles
            )
        )
        val fm = supportFragmentManager
        // The open event is already tracked by this point. The dialog is skipped if the state is
        // saved, because showing it then would throw, and also if a sheet with this tag is already
        // showing.
        if (fm.isStateSaved || fm.findFragmentByTag("GamificationExchangeBottomSheet") != null) return
        val dialog = GamificationExchangeDialog()
        dialog.arguments = bundleOf(
            "arg_water" to water,
            "arg_bottles" to bottles,
            "arg_price" to content.bottlePriceWater,
        )
        dialog.show(fm, "GamificationExchangeBottomSheet")
    }
}
