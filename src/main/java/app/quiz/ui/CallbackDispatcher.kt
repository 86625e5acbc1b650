package app.quiz.ui

import adconfig.RewardedResult
import alphabet.lesson.AlphabetLessonChooseCorrectWritingRenderState
import alphabet.lesson.AlphabetLessonCompleteWordRenderState
import alphabet.lesson.FillMissingKanaRenderState
import alphabet.lesson.AlphabetLessonWriteGuideRenderState
import android.app.AlarmManager
import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.alphabet.lesson.ListenMode
import app.blackfriday.PushType
import app.coroutine4.ActionLambda
import app.functions.SpeakEngine
import app.gamification3.CalendarDay
import app.gamification3.CelebrationItem
import app.gamification5.BottleWarning
import app.gamification5.CalendarAction
import app.gamification5.CalendarEmptyState
import app.gamification5.CalendarPlaceholder
import app.gamification5.CalendarUiState
import app.gamification5.Content2
import app.lesson3.DravoVexPendingProgressEntry
import app.lessons.PaywallAdsOrUpgradeDialog
import app.premium.IapViewModel
import app.premium.PurchaseErrorInfo
import app.quiz.ui2.ScoreView
import app.ui.binding.AlphabetChooseWritingBinding
import app.ui.binding.FragmentWriteStrokeBinding
import app.ui.binding.QuizFrameState
import app.ui.binding.WriteGuideBinding
import app.ui.widget.CalendarCell
import audio.DebugLogger
import billing.PurchaseStage
import billing.PurchaseState
import billing.PurchaseUpdate
import com.airbnb.lottie.LottieAnimationView
import com.belmevex.heyjapan.activity.MainActivity
import com.belmevex.heyjapan.activity.OldMainActivity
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
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import speech2.SpeechErrorCode
import svg.util.SvgUtils

/** Single-argument callback whose handler is selected by [kind]; [target] is the object that handler works on. */
class CallbackDispatcher(
    val target: Any?,
    val kind: Int
) : (Any?) -> Any? {
    // (The kind-15 channel constructor stood here: dropped with that library role.)

    override fun invoke(arg: Any?): Any? {
        // Most kinds return Unit, kinds 9 and 10 return null, and kinds 7, 12 and 16 return a
        // value.
        when (kind) {
            0 -> {
                val fragment = target as AlphabetChooseWritingFragment
                val state = arg as AlphabetLessonChooseCorrectWritingRenderState?
                val uiQuestion = fragment.question ?: return Unit
                // The question must hold at least two options, or this throws.
                val first = uiQuestion.options[0]
                val second = uiQuestion.options[1]
                // A null state throws here, but only after a question is present.
                val showFeedback = state!!.isRevealed
                val wrongState = state.wrongSelected
                val correctState = state.correctSelected
                val fragBinding = (fragment.binding as AlphabetChooseWritingBinding)
                if (showFeedback) {
                    fragment.showChoices(first, second)
                } else {
                    fragBinding.answer1.setResultState(if (first.id == "correct") correctState else wrongState)
                    fragBinding.answer2.setResultState(if (second.id == "correct") correctState else wrongState)
                }
                val isLoading = fragment.lessonViewModel().loadingLive.value
                // While loading, the check button is left as is. Only false or null continue.
                if (isLoading == true) {
                    return Unit
                }
                // The branches follow the button state's enum declaration order. Reordering that
                // enum changes which branch runs.
                when (state.buttonState.ordinal) {
                    0 -> {
                        fragBinding.button.visibility = View.VISIBLE
                        fragBinding.button.resetState()
                    }
                    1 -> {
                        fragBinding.button.visibility = View.VISIBLE
                        fragBinding.button.applyDefaultStyle()
                    }
                    2 -> {
                        fragBinding.button.resetState()
                        fragBinding.button.visibility = View.GONE
                        if (state.answeredCorrectly) {
                            fragBinding.successView.visibility = View.VISIBLE
                        } else {
                            val container = fragBinding.feedbackContainer
                            var feedback = fragment.feedbackView
                            // The feedback view is created once and reused, so repeated renders
                            // never add a second copy to the container.
                            if (feedback == null) {
                                feedback = ScoreView(fragment.requireContext())
                                fragment.feedbackView = feedback
                                container.addView(feedback)
                            }
                            feedback.failedTextRes = 2131951714
                            feedback.score = 0
                        }
                    }
                    3 -> {
                        fragBinding.successView.visibility = View.GONE
                        fragBinding.button.visibility = View.VISIBLE
                        fragBinding.button.applyDefaultStyle()
                        // This rewinds the button animation to its start before reuse.
                        fragBinding.button.binding.animationHost.animationView.elapsedTime = 0L
                        fragBinding.button.setButtonText(fragment.getString(2131953094))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            1 -> {
                val fragment = target as AlphabetWriteStrokeFragment
                val state = arg as AlphabetLessonCompleteWordRenderState
                val fragBinding = (fragment.binding as FragmentWriteStrokeBinding)
                val uiModel = state.uiModel
                if (uiModel != null) {
                    fragment.strokeData = uiModel
                    fragBinding.romajiView.text = uiModel.romaji
                    fragBinding.scriptView.text = uiModel.scriptLabel
                }
                val displaySvg = state.displaySvg
                val quizSvg = state.quizSvg
                // characterRomaji holds the last display SVG. The view reloads only when it
                // changes, so identical renders don't restart it.
                if (displaySvg != null && displaySvg != fragment.characterRomaji) {
                    fragment.characterRomaji = displaySvg
                    val strokeView = fragBinding.displayStrokeView
                    strokeView.setStrokeSvg(displaySvg)
                    strokeView.setHintVisible(false)
                    // busy is set before the clear task is posted. The task runs later on the
                    // view's message queue.
                    strokeView.busy = true
                    strokeView.post(StrokeClearTask(strokeView, 0))
                } else if (displaySvg == null) {
                    fragBinding.displayStrokeView.setHintVisible(false)
                }
                if (quizSvg != null && quizSvg != fragment.characterKana) {
                    fragment.characterKana = quizSvg
                    fragBinding.quizStrokeView.setStrokeSvg(quizSvg)
                    fragBinding.quizStrokeView.setHintVisible(false)
                    fragBinding.quizStrokeView.setHandwriteMode(true)
                    fragBinding.quizStrokeView.setHandwriteAutoFeedback(false)
                    // The complete and wrong callbacks are rebound only when a new quiz SVG
                    // arrives.
                    fragBinding.quizStrokeView.setOnComplete(
                        LessonStateAction(
                            fragment,
                            1
                        )
                    )
                    fragBinding.quizStrokeView.setOnWrong(LessonStateAction(fragment, 2))
                }
                if (state.isCheckEnabled) {
                    fragBinding.checkButton.applyDefaultStyle()
                } else {
                    fragBinding.checkButton.resetState()
                }
                return Unit
            }
            2 -> {
                val fragment = target as FillKanaFragment
                val state = arg as FillMissingKanaRenderState
                val fragBinding = (fragment.binding as QuizFrameState)
                val fullSVG = state.fullSvg
                // lastText holds the last full SVG, so the view is reloaded only on change.
                if (fullSVG != null && fullSVG != fragment.lastText) {
                    fragment.lastText = fullSVG
                    fragBinding.strokeView.setStrokeSvg(fullSVG)
                    // Hint visibility follows hasLoaded at the moment the SVG changes.
                    fragBinding.strokeView.setHintVisible(fragment.hasLoaded)
                    fragBinding.strokeView.setOnComplete(
                        ActionLambda(
                            fragment,
                            18
                        )
                    )
                }
                // A completed state always records a correct MISSING_LINE (ONLY_AUDIO_WITH_KANA_CHOICES) answer and submits it.
                // Missing item fields are passed as null.
                if (state.isCompleted) {
                    fragBinding.strokeView.busy = true
                    val lessonViewModel = fragment.lessonViewModel()
                    val item = fragment.currentItem
                    lessonViewModel.recordAnswer(
                        ListenMode.ONLY_AUDIO_WITH_KANA_CHOICES,
                        true,
                        item?.audioUrl,
                        item?.correctAnswer,
                        romaji = item?.romaji
                    )
                    lessonViewModel.submitAnswer(true)
                    val navigator = fragment.navigator
                    // The dialog needs an attached navigator, but the answer is recorded either
                    // way.
                    if (navigator != null) {
                        val currentItem = fragment.currentItem
                        navigator.showLessonDialog(
                            true,
                            currentItem?.audioUrl,
                            currentItem?.correctAnswer,
                            answer = currentItem?.romaji.orEmpty()
                        )
                    }
                }
                return Unit
            }
            3 -> {
                val fragment = target as IntroduceWordFragment
                // The list is only type-checked. A non-list argument throws before showWord runs.
                val list = arg as List<*>?
                fragment.showWord()
                return Unit
            }
            4 -> {
                val fragment = target as ButtonChoiceFragment
                fragment.handleAnswer(arg as String, null)
                return Unit
            }
            5 -> {
                val fragment = target as WriteGuideFragment
                val state = arg as AlphabetLessonWriteGuideRenderState
                val displaySvg = state.displaySvg
                val quizSvg = state.quizSvg
                val fragBinding = (fragment.binding as WriteGuideBinding)
                if (displaySvg != null && displaySvg != fragment.character) {
                    fragment.character = displaySvg
                    fragBinding.displayStrokeView.setStrokeSvg(displaySvg)
                    fragBinding.displayStrokeView.setHintVisible(false)
                    fragBinding.displayStrokeView.busy = true
                    fragBinding.displayStrokeView.post(StudyHomeFragment(fragment, 0))
                } else if (displaySvg == null) {
                    fragBinding.displayStrokeView.setHintVisible(false)
                    fragBinding.displayStrokeView.busy = true
                }
                // svgUrl holds the last quiz SVG. The view is reloaded and rebound only on change.
                if (quizSvg != null && quizSvg != fragment.svgUrl) {
                    fragment.svgUrl = quizSvg
                    fragBinding.quizStrokeView.setStrokeSvg(quizSvg)
                    fragBinding.quizStrokeView.setHintVisible(true)
                    fragBinding.quizStrokeView.setOnComplete(
                        ActionLambda(
                            fragment,
                            21
                        )
                    )
                }
                return Unit
            }
            6 -> {
                val fragment = target as MediaPlayerFragment
                val list = arg as List<*>?
                fragment.updateCounter()
                return Unit
            }
            7 -> {
                val dateFormat = target as SimpleDateFormat
                val entry = arg as Map.Entry<PushType, Long>
                val timestamp = entry.value
                val type = entry.key
                val date = Date(timestamp)
                val label = type.key
                // The result is the type label, one space, then the timestamp (epoch millis)
                // formatted by target.
                return SvgUtils.concatThree(label, " ", dateFormat.format(date))
            }
            8 -> {
                val engine = target as SpeakEngine
                val error = arg as SpeechErrorCode
                val method = error.displayMessage
                val isQuota = engine.healthy
                val code = error.ordinal
                // Ordinal 4 and ordinals 19 and 20 always pass true. Other errors pass true only
                // for the two network errors while the engine is healthy.
                if (code != 4) {
                    when (code) {
                        19 -> engine.onGoogleFailure(
                            method,
                            true
                        )
                        20 -> engine.onGoogleFailure(
                            method,
                            true
                        )
                        else -> {
                            val isTimeout = error == SpeechErrorCode.GOOGLE_NETWORK ||
                                error == SpeechErrorCode.GOOGLE_NETWORK_TIMEOUT
                            if (isTimeout && isQuota) {
                                engine.onGoogleFailure(method, true)
                            } else {
                                engine.onGoogleFailure(method, false)
                            }
                        }
                    }
                } else {
                    engine.onGoogleFailure(method, true)
                }

                return Unit
            }
            9 -> {
                val activity = target as MainActivity
                val input = arg as String
                // The flag is set before the helper sees the input.
                activity.startupFlag = true
                activity.startupHelper.handle(input)
                return null
            }
            10 -> {
                (target as OldMainActivity).homeViewModel.handle(arg as String)
                return null
            }
            11 -> {
                (arg as OutputStream).write(target as ByteArray)
                return Unit
            }
            12 -> {
                val entry = target as DravoVexPendingProgressEntry
                val other = arg as DravoVexPendingProgressEntry
                // Entries match on lessonId alone.
                return other.lessonId == entry.lessonId
            }
            13 -> {
                val action = target as Runnable
                val flag = arg as Boolean?
                if (flag == true) {
                    action.run()
                }
                return Unit
            }
            14 -> {
                val dialog = target as PaywallAdsOrUpgradeDialog
                val result = arg as RewardedResult
                val stateCode = result.ordinal
                // Ordinals 0 and 2 both send result 2, and ordinal 1 sends 0.
                // dismissAllowingStateLoss avoids throwing after the state is saved.
                when (stateCode) {
                    0 -> {
                        dialog.sendResult(2)
                        dialog.dismissAllowingStateLoss()
                    }
                    1 -> {
                        dialog.sendResult(0)
                        dialog.dismissAllowingStateLoss()
                    }
                    2 -> {
                        dialog.sendResult(2)
                        dialog.dismissAllowingStateLoss()
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            // (Kind 15, a kotlinx.coroutines channel-closing completion handler, stood here: library code R8
            // merged in, no app caller.)
            // (Kinds 16 and 17, kotlin-reflect's type-projection formatter and kotlinx.serialization's
            // PolymorphicSerializer descriptor builder, stood here: library code R8 merged in, no app caller.)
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
                        // shorter than 7 characters throws here. A non-numeric part or a month
                        // outside the names array falls back to the raw string.
                        val yearValId = viewingMonth.substring(0, 4)
                        val yearLiteral = yearValId.toIntOrNull()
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
            19 -> {
                processPurchaseUpdate(arg as PurchaseUpdate)
                return Unit
            }
            // (Kinds 20 to 28 and the default, InMobi SDK callbacks, stood here: library code R8 merged in,
            // no app caller.)
            else -> throw IllegalArgumentException("kind " + kind)
        }
    }

    /**
     * Handles a billing purchase update: logs it, then completes purchased items,
     * reports pending ones, treats codes 0 and 1 as a cancel, or records a billing error.
     */
    private fun processPurchaseUpdate(update: PurchaseUpdate) {
        val vm = target as IapViewModel
        val responseCode = update.responseCode
        val debugMessage = update.debugMessage
        val purchases = update.purchases
        // Both lists are taken from the same update once, so logging and branching see the same
        // counts.
        val purchasedSnapshot = purchases.filter { it.purchaseState == PurchaseState.PURCHASED }
        DebugLogger.log(
            "TXN",
            "→ ${vm.debugTag} nhận code=$responseCode purchased=${purchasedSnapshot.size} total=${purchases.size}"
        )
        val pendingSnapshot = purchases.filter { it.purchaseState == PurchaseState.PENDING }
        val isNavigating = vm.isPurchasing
        // Purchased items take precedence. In a mixed update the pending ones are neither reported
        // nor scheduled.
        if (purchasedSnapshot.isNotEmpty()) {
            vm.reminderJob?.cancel()
            vm.reminderJob = null
            vm.lastPurchaseInfo.value = null
            val intentFactory = vm.reminderIntentFactory
            val service = intentFactory.context.getSystemService(Context.ALARM_SERVICE)
            val reminderManager = service as? AlarmManager
            if (reminderManager != null) {
                // Reminder alarms use request indexes 0 and 1. Each cancel is isolated, so one
                // failure neither skips the other nor blocks completing the purchase.
                for (index in 0 until 2) {
                    try {
                        reminderManager.cancel(intentFactory.pendingIntent(index))
                    } catch (e: Exception) {
                    }
                }
            }
            purchasedSnapshot.forEach { vm.onPurchaseUpdated(it) }
        } else if (pendingSnapshot.isNotEmpty()) {
            pendingSnapshot.forEach { purchase ->
                vm.emitPurchaseEvent(
                    PurchaseStage.PURCHASE_PENDING,
                    purchase
                )
            }
            // A pending purchase also sends the iap_purchase_cancelled event and clears the
            // purchasing flag. Reminders come from the first pending item only.
            vm.analytics.tracker.track("iap_purchase_cancelled", null)
            isNavigating.value = false
            vm.scheduleReminders(pendingSnapshot.first())
        } else if (responseCode == 0 || responseCode == 1) {
            isNavigating.value = false
            vm.analytics.tracker.track("iap_purchase_cancelled", null)
        } else {
            // Every other code keeps error details for later and reports a billing error tied to
            // the selected product.
            vm.pendingPurchaseFlow = PurchaseErrorInfo(
                responseCode = responseCode,
                errorType = "billing",
                message = debugMessage,
                userId = vm.userIdString
            )
            vm.logDebugMessage(
                "BILLING_FLOW: product=${vm.selectedProduct.value?.productId}, responseCode=$responseCode, message=$debugMessage"
            )
            vm.emitPurchaseEvent(
                PurchaseStage.BILLING_ERROR,
                null,
                debugMessage,
                responseCode,
                productId = vm.selectedProduct.value?.productId
            )
            isNavigating.value = false
            vm.pendingPurchaseEvent.value = false
        }
    }
}
