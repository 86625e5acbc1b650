package app.quiz.ui

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.gamification3.CalendarDay
import app.gamification3.CelebrationItem
import app.gamification5.BottleWarning
import app.gamification5.CalendarAction
import app.gamification5.CalendarEmptyState
import app.gamification5.CalendarPlaceholder
import app.gamification5.CalendarUiState
import app.gamification5.Content2
import app.ui.widget.CalendarCell
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationTreeActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.buttonOne
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.containerFour
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.containerTwo
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.countdownView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.frameLayoutTwo
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.subtitleView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.textFour
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.GamificationTreeView
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.ui.StreakCalendarGridView
import distractor.DistractorPicker
import gamification.GamificationTreeClickListener
import java.util.Calendar

/**
 * Kind 18 of app.quiz.ui.CallbackDispatcher (GamificationTreeActivity's streak calendar render), moved here: nothing in the tree constructs
 * app.quiz.ui.CallbackDispatcher with kind 18 (created kinds: 6, 8, 9, 10). The lines are as they stood there.
 */
class GamificationCalendarRenderer(
    val target: Any?,
    val kind: Int = 18
) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            18 -> {
                val activity = target as GamificationTreeActivity
                val state = arg as CalendarUiState?
                if (state !is CalendarPlaceholder) {
                    if (state is CalendarEmptyState) {
                        val emptyBinding = activity.binding
                        (emptyBinding.viewFour as TextView).setVisibility(android.view.View.VISIBLE)
                    } else {
                        if (state !is Content2) {
                            // Any other CalendarUiState subtype throws, so new states must be
                            // handled here.
                            throw NoWhenBranchMatchedException()
                        }
                        val canExchange = state.canExchange
                        val displayStage = state.stage
                        val waterCount = state.water
                        val monthPackages = state.monthLearned
                        val bottleCount = state.bottles
                        val currentStreak = state.streak
                        val isTodayDone = state.todayDone
                        val viewingMonth = state.viewingMonth
                        val canGoNext = state.canGoNext
                        val days = state.calendarDays
                        val water = state.bottlePriceWater
                        val monthSaved = state.monthSaved
                        val stale = state.isStale
                        // With no streak and today not done, the tree always shows ST00, whatever
                        // stage the state carries.
                        val currentDisplayStage = if (currentStreak <= 0 && !isTodayDone) CelebrationItem.ST00 else DistractorPicker.toDisplayStage(displayStage)
                        val r3 = activity.binding
                        val outValue = TypedValue()
                        val theme = activity.theme
                        val iconRes = com.bumptech.glide.e_2.o(currentDisplayStage)
                        // The background is applied only when the attribute resolves to a real
                        // resource id. A zero id leaves the previous background in place.
                        if (theme.resolveAttribute(iconRes, outValue, true)) {
                            val iconId = outValue.resourceId
                            if (iconId != 0) {
                                r3.frameLayoutTwo.setBackgroundResource(iconId)
                            }
                        }
                        val bgValue = TypedValue()
                        val res = activity.theme
                        val bgAttr = 2130969449
                        val resolveOk = res.resolveAttribute(bgAttr, bgValue, true)
                        // The background image is used only when the theme attribute resolves to
                        // non-zero data. Otherwise the id stays 0 and the image is hidden.
                        val backgroundResId = if (resolveOk && bgValue.data != 0) {
                            val bgId = app.gamification3.StageImages.background(currentDisplayStage)
                            bgId
                        } else {
                            0
                        }
                        val visible = backgroundResId != 0
                        val imageView = r3.imageOne
                        // 0 is View.VISIBLE and 8 is View.GONE here and in the other visibility
                        // calls of this branch.
                        val visibilityVal = if (visible) 0 else 8
                        imageView.setVisibility(visibilityVal)
                        if (backgroundResId != 0) {
                            r3.imageOne.setImageResource(backgroundResId)
                            activity.updateHeaderHeight()
                        }
                        (r3.viewSix as TextView).setText(currentStreak.toString())
                        val lottie = r3.mainView as LottieAnimationView
                        val hasStreak = currentStreak > 0
                        val flag = activity.reduceMotion
                        val notSuppressed = !flag
                        // The flame shows only for a positive streak while unusedFlag is false.
                        val showFlame = hasStreak && notSuppressed
                        lottie.setVisibility(if (showFlame) 0 else 8)
                        val anim = r3.mainView as LottieAnimationView
                        if (showFlame) {
                            if (!anim.isAnimating) {
                                anim.playAnimation()
                            }
                        } else {
                            anim.pauseAnimation()
                        }
                        val tree = r3.viewFifteen as GamificationTreeView
                        tree.stage = currentDisplayStage
                        tree.refreshImage()
                        activity.updateStageLayout(currentDisplayStage)
                        (r3.viewTwo as TextView).setText(monthPackages.toString())
                        (r3.viewThree as TextView).setText(monthSaved.toString())
                        val icon = r3.imageTwo
                        val cond = monthPackages > 0
                        val resource = if (cond) 2131231444 else 2131231446
                        icon.setImageResource(resource)
                        // If today is not done, the action is start or keep streak, depending on
                        // the streak. Once done, it is exchange when allowed, otherwise none.
                        val action = if (!isTodayDone) {
                            val noStreak = currentStreak <= 0
                            if (noStreak) CalendarAction.START_STREAK else CalendarAction.KEEP_STREAK
                        } else if (canExchange) {
                            CalendarAction.EXCHANGE
                        } else {
                            CalendarAction.NONE
                        }
                        // Only the first two declared CalendarAction constants get a label. Every
                        // other action hides the container. Reordering the enum changes this.
                        val actionValue = when (action.ordinal) {
                            0 -> 2131952555
                            1 -> 2131952553
                            else -> null
                        }
                        val actionVisible = actionValue != null
                        r3.containerTwo.setVisibility(if (actionVisible) 0 else 8)
                        if (actionValue != null) {
                            val resourceText = actionValue
                            r3.textTwo.setText(resourceText)
                        }
                        val shouldShowExchange = action == CalendarAction.EXCHANGE
                        r3.containerFour.setVisibility(if (shouldShowExchange) 0 else 8)
                        if (shouldShowExchange) {
                            // A count of 0 or less means no bottle, exactly one means the last
                            // one, and more is neutral.
                            val warning = if (bottleCount <= 0) {
                                BottleWarning.NO_BOTTLE
                            } else if (bottleCount <= 1) {
                                BottleWarning.LAST_ONE
                            } else {
                                BottleWarning.NEUTRAL
                            }
                            // The branches follow BottleWarning declaration order. The last-one
                            // case uses a plural string formatted with the count.
                            when (warning.ordinal) {
                                0 -> {
                                    r3.textFour.setText(2131952620)
                                    r3.textThree.setVisibility(android.view.View.GONE)
                                }
                                1 -> {
                                    r3.textFour.setText(
                                        activity.resources.getQuantityString(
                                            2131820556,
                                            bottleCount,
                                            bottleCount
                                        )
                                    )
                                    r3.textThree.setVisibility(android.view.View.VISIBLE)
                                    r3.textThree.setText(2131952619)
                                }
                                2 -> {
                                    r3.textFour.setText(2131952581)
                                    r3.textThree.setVisibility(android.view.View.VISIBLE)
                                    r3.textThree.setText(2131952580)
                                }
                                else -> throw NoWhenBranchMatchedException()
                            }
                            (r3.countdownView as TextView).setOnClickListener(GamificationTreeClickListener(activity, 6))
                            // resumedFlag limits the low-bottle event to once per activity
                            // instance, however often the state re-renders.
                            if (warning != BottleWarning.NEUTRAL && !activity.resumedFlag) {
                                activity.resumedFlag = true
                                val analytics = activity.analytics
                                val pair = Pair("bottles_left", bottleCount)
                                analytics.track(
                                    "gam_low_bottle_warning_view",
                                    mapOf(pair)
                                )
                            }
                        }
                        val shouldHideMonth = activity.lastText
                        // The shift is one third of three segments, which is one segment. For
                        // example, a segment of 100f gives a width of 300f and an entry offset of
                        // ±100f.
                        val width = activity.getCalendarSegmentWidth() * 3.0f
                        val shouldHideOverlay = shouldHideMonth.length == 0
                        val zero = 0.0f
                        // There is no slide on the first render (no previous month), on an empty
                        // or unchanged month, or when no width is measured. The string compare
                        // orders zero-padded YYYY-MM months chronologically, so a later month
                        // enters from the right and an earlier one from the left.
                        val shouldHideTitle = if (shouldHideOverlay || viewingMonth.length == 0 || shouldHideMonth == viewingMonth || width <= 0.0f) {
                            zero
                        } else if (viewingMonth.compareTo(shouldHideMonth) > 0) {
                            width * 0.33333334f
                        } else {
                            -width * (1.0f / 3.0f)
                        }
                        // The month is stored before animating, so the next render compares
                        // against this one.
                        activity.lastText = viewingMonth
                        if (shouldHideTitle != zero) {
                            val subviews = activity.getCalendarViews()
                            for (child in subviews) {
                                val childValue = child
                                val animator = childValue.animate()
                                // Cancelling first makes rapid month changes restart from the new
                                // offset instead of stacking animations.
                                animator.cancel()
                                childValue.setTranslationX(shouldHideTitle)
                                childValue.setAlpha(0.0f)
                                val transition = childValue.animate()
                                val translated = transition.translationX(0.0f)
                                val faded = translated.alpha(1.0f)
                                faded.setDuration(220L).start()
                            }
                        }
                        val titleView = r3.viewOne as TextView
                        // This expects a zero-padded year-month string such as YYYY-MM. Anything
                        // shorter than 7 characters, a non-numeric part or a month
                        // outside the names array falls back to the raw string.
                        val yearValId = viewingMonth.take(4)
                        val yearLiteral = if (viewingMonth.length >= 7) yearValId.toIntOrNull() else null
                        val title = if (yearLiteral != null) {
                            val yearVal = yearLiteral as Int
                            val monthId = viewingMonth.substring(5, 7)
                            val monthValWrapper = monthId.toIntOrNull()
                            if (monthValWrapper != null) {
                                val monthVal = monthValWrapper as Int
                                val idx = monthVal - 1
                                val months = activity.resources.getStringArray(2130903046)
                                if (idx in months.indices) {
                                    val text = activity.getString(2131952630, months[idx], yearVal)
                                    text
                                } else {
                                    viewingMonth
                                }
                            } else {
                                viewingMonth
                            }
                        } else {
                            viewingMonth
                        }
                        titleView.setText(title)
                        val arrow = r3.buttonOne as ImageButton
                        val enabled = canGoNext
                        arrow.setEnabled(enabled)
                        val alpha = r3.buttonOne as ImageButton
                        // A disabled arrow is drawn at 102/255, about 40% opacity.
                        val alphaVal = if (enabled) 255 else 102
                        alpha.setImageAlpha(alphaVal)
                        val grid = r3.viewFourteen as StreakCalendarGridView
                        // The grid is hidden when there are no days, and the cells and rows are
                        // then left unchanged.
                        val hasDays = days.isEmpty()
                        val visibility = if (hasDays) 8 else 0
                        grid.setVisibility(visibility)
                        if (!days.isEmpty()) {
                            val layout = r3.viewFourteen as StreakCalendarGridView
                            val labelIds = intArrayOf(
                                2131952559,
                                2131952557,
                                2131952561,
                                2131952562,
                                2131952560,
                                2131952556,
                                2131952558
                            )
                            // The labels are rotated by one: column i takes labelIds[(i + 1) % 7].
                            // Column 0 shows the second id and column 6 shows the first.
                            layout.labels = (0 until 7).map { index ->
                                layout.context.getString(labelIds[(index + 1) % 7])
                            }
                            var cells: List<CalendarCell> = emptyList()
                            if (!days.isEmpty()) {
                                val parts = viewingMonth.split("-")
                                val yearInt = parts.getOrNull(0)?.toIntOrNull()
                                val monthInt = if (yearInt != null) {
                                    parts.getOrNull(1)?.toIntOrNull()
                                } else {
                                    null
                                }
                                // Number of leading empty cells: weekday of the month's first day, Monday first
                                val offset = if (yearInt != null && monthInt != null) {
                                    val cal = Calendar.getInstance()
                                    cal.clear()
                                    // Calendar months are 0-based, so the parsed 1-based month is
                                    // decremented. clear() first drops the current time fields, so
                                    // only year, month and day 1 count.
                                    cal.set(yearInt, monthInt - 1, 1)
                                    // cal.get(7) is Calendar.DAY_OF_WEEK, Sunday 1 to Saturday 7,
                                    // and (d + 5) % 7 shifts it so Monday is 0 and Sunday is 6.
                                    // For example, Sunday gives (1 + 5) % 7 = 6 and Wednesday
                                    // gives (4 + 5) % 7 = 2.
                                    val dayIndex = cal.get(7)
                                    (dayIndex + 5) % 7
                                } else {
                                    // If the month cannot be parsed, there are no leading blanks
                                    // and day 1 starts at column 0.
                                    0
                                }
                                val rows = ArrayList<CalendarCell>()
                                for (blankIndex in 0 until offset) {
                                    // Blank cells carry no day and sit in row 0, one per column
                                    // before the first day.
                                    rows.add(CalendarCell(null, blankIndex, 0))
                                }
                                days.forEachIndexed { i, day ->
                                    val dayModel = day as CalendarDay
                                    // Cells continue after the blanks in row-major order. With
                                    // offset 2, day index 5 lands at pos 7, which is column 0 of
                                    // row 1.
                                    val pos = offset + i
                                    val col = pos % 7
                                    val rowIdx = pos / 7
                                    rows.add(CalendarCell(dayModel, col, rowIdx))
                                }
                                cells = rows
                            }
                            layout.days = cells
                            val maxRow = cells.maxOfOrNull { it.row }
                            // Row count is the highest row plus one. A month starting on a Sunday
                            // (offset 6) with 31 days ends at pos 36, row 5, so it needs 6 rows.
                            val totalRows = (maxRow ?: 0) + 1
                            layout.rowCount = totalRows
                            layout.requestLayout()
                            layout.invalidate()
                        }
                        (r3.viewEight as TextView).setText(waterCount.toString())
                        (r3.textOne as TextView).setText(bottleCount.toString())
                        val priceLabel = r3.viewFive as TextView
                        val priceText = activity.getString(2131952541, water)
                        val waterStr = water.toString()
                        val startIndex = priceText.indexOf(waterStr)
                        var text: CharSequence = priceText
                        // Only the first occurrence of the price digits is coloured. If the
                        // formatted text lacks them, it is shown plain.
                        if (startIndex >= 0) {
                            val spannableString = SpannableString(priceText)
                            val successColor = ContextCompat.getColor(activity, 2131100324)
                            val colorSpan = ForegroundColorSpan(successColor)
                            val end = startIndex + waterStr.length
                            // 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either
                            // edge is not coloured.
                            spannableString.setSpan(colorSpan, startIndex, end, 33)
                            text = spannableString
                        }
                        priceLabel.text = text
                        val subtitle = r3.subtitleView as TextView
                        val bg = if (canExchange) 2131232874 else 2131232873
                        subtitle.setBackgroundResource(bg)
                        val subtitleBtn = r3.subtitleView as TextView
                        val subtitleEnabled = canExchange
                        subtitleBtn.setEnabled(subtitleEnabled)
                        val warningValue = r3.viewFour as TextView
                        val warningVisible = stale
                        val warningVal = if (warningVisible) 0 else 8
                        warningValue.setVisibility(warningVal)
                        // pendingFlag makes the screen-view event fire only on the first content
                        // render of this activity.
                        if (!activity.pendingFlag) {
                            activity.pendingFlag = true
                            val analytics2 = activity.analytics
                            val streakPair = Pair("streak", currentStreak)
                            val stagePair = Pair("stage", displayStage.name)
                            val waterPair = Pair("water", waterCount)
                            val bottlePair = Pair("bottles", bottleCount)
                            analytics2.track(
                                "gam_tree_scr_view",
                                mapOf(streakPair, stagePair, waterPair, bottlePair)
                            )
                        }
                        // The open-exchange request is consumed on the first content render. It is
                        // cleared even when exchange is not allowed, so it never reopens later.
                        if (activity.openExchange) {
                            activity.openExchange = false
                            if (canExchange) {
                                activity.showExchangeDialog()
                            }
                        }
                    }
                }
                return Unit
            }
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }
}
