/*
 * Serves as the one ViewPager2 page-change callback for many screens, choosing its behaviour by
 * the integer kind fixed at construction and casting target to the screen type that kind expects.
 * Scroll events mostly turn the fractional page position into a fill level for a progress bar.
 * Selection events update button and progress-bar visibility, log analytics, push the index into
 * view models and record banner positions in FeatureFlags. Scroll-state events stop banner
 * auto-scroll once the user drags. Kind 19, which the no-argument constructor uses, makes the
 * instance a composite that forwards every event to a list of callbacks.
 */
package app.lesson2

import android.view.View
import android.widget.LinearLayout
import app.util6.DataUtils.sdpToPixels
import app.alphabet.lesson.ExerciseType
import app.base.TheoryPagerFragment
import app.base.TheoryTabFragment
import app.debug2.DebugLogger
import app.dialogs.PagerSheetFragment
import app.onboarding2.OnboardingFragment
import audio.FeatureFlags
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.OldMainActivity
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation.AlphabetLessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation.GamificationIntroActivity
import com.belmevex.heyjapan.clean_architecture.feature.home_learning.presentation.ui.HomeLearningBannerView
import com.belmevex.heyjapan.clean_architecture.feature.home_video.presentation.ui.VideoSpeakingTabView
import com.belmevex.heyjapan.clean_architecture.feature.iap.presentation.ui.HomePremiumBannerView
import com.belmevex.heyjapan.clean_architecture.feature.lesson.presentation.LessonActivity
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import com.belmevex.heyjapan.clean_architecture.feature.theory.presentation.NewTheoryActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexContentActivity
import com.belmevex.heyjapan.clean_architecture.feature.ultimate_lesson.presentation.DravoVexQuestionsActivity
import com.belmevex.heyjapan.view.view_custom.main.OldMainNavigationView
import com.belmevex.heyjapan.view.view_custom.user.AccountBannerTop2View
import java.util.ConcurrentModificationException

/**
 * Both fields are fixed for the instance's lifetime. The target must have the type that the kind's
 * branch casts to, or the first event of that branch throws ClassCastException. Kinds with no
 * branch for an event fall through to the empty base implementation.
 */
class PageChangeRouter(
    @JvmField val target: Any,
    @JvmField val kind: Int,
) : androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
    /**
     * Builds the composite form with an empty list of initial capacity 3 and kind 19. Callers must
     * add callbacks to that list before events arrive, and because target is typed Any they must
     * cast it back to reach the list.
     */
    constructor() : this(ArrayList<androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback>(3), 19)

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        // Progress kinds compute (position + offset + 1) / total, so the value reaches 1 only when
        // the last page is fully shown. With 3 pages, position 1 and offset 0.5, the result is 2.5
        // / 3 ≈ 0.83. Adding the Float offset makes the whole division floating point.
        when (kind) {
            0 -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val sheet = target as OnboardingBottomSheet
                // The slide count is the constant 3 whenever an adapter is set, not the adapter's
                // own size. Without an adapter the divisor 1 keeps the division defined.
                val totalSlides = if (sheet.pagerAdapter != null) 3 else 1
                val progress = (position + positionOffset + 1) / totalSlides
                (sheet.binding!!.detailView as CustomProgressBar).setProgress(progress)
            }
            2 -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val activity = target as NewTheoryActivity
                // A null adapter or null tabs falls back to 1, so the divisor is never zero.
                val total = activity.pagerAdapter?.tabs?.size ?: 1
                val progress = (position + positionOffset + 1) / total
                (activity.binding.title as CustomProgressBar).setProgress(progress)
            }
            6 -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val activity = target as OnboardingActivity
                // takeIf turns an empty pageSteps size of 0 into 1 before dividing.
                val total = activity.pageSteps.size.takeIf { it > 0 } ?: 1
                val progress = (position + positionOffset + 1) / total
                (activity.binding.progressBarStage as CustomProgressBar).setProgress(progress)
            }
            7 -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val activity = target as AlphabetLessonActivity
                // Here a missing adapter gives 0 and the update is skipped. This bar takes an
                // integer percent: with 4 items, position 0 and offset 0.5, the value is 1.5 / 4 ×
                // 100 = 37.5, which toInt truncates to 37.
                val total = activity.pagerAdapter?.items?.size ?: 0
                if (total > 0) {
                    activity.binding.progressBar.progress = ((position + positionOffset + 1f) / total * 100).toInt()
                }
            }
            9 -> {
                // Only position and offset go to the dots indicator helper; the pixel offset is
                // dropped.
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                (target as com.tbuonomo.viewpagerdotsindicator.OnPageChangeListenerHelper).onPageScrolled(position, positionOffset)
            }
            16 -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val activity = target as DravoVexQuestionsActivity
                // Uses the same formula as the other progress kinds, with a fallback divisor of 1
                // when the adapter or its items are null.
                val total = activity.pagerAdapter?.items?.size ?: 1
                val progress = (position + positionOffset + 1) / total
                (activity.binding.thirdView as CustomProgressBar).setProgress(progress)
            }
            20 -> {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                val activity = target as LessonActivity
                val total = activity.pagerAdapter?.items?.size ?: 1
                val progress = (position + positionOffset + 1) / total
                (activity.binding.progressBar as CustomProgressBar).setProgress(progress)
            }
            19 -> {
                // Dispatches to the callbacks in list order and does not call super. If a callback
                // adds or removes list entries mid-loop, the ArrayList iterator throws
                // ConcurrentModificationException, which is rethrown as IllegalStateException with
                // the original as cause. The other two event methods repeat this pattern.
                @Suppress("UNCHECKED_CAST")
                val callbacks = target as ArrayList<androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback>
                try {
                    for (callback in callbacks) {
                        callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e,
                    )
                }
            }
            else -> super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    /**
     * Kinds 1, 5, 8, 13, 15 and 17 skip the super call; the base method is empty, so this changes
     * nothing.
     */
    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> {
                super.onPageSelected(position)
                val sheet = target as OnboardingBottomSheet
                sheet.updateButtons(position)
            }
            1 -> {
                // Stores the selected slide index under "top_1" in the shared FeatureFlags map
                // before the view reacts, so other code can read the banner's last position.
                FeatureFlags.bannerPositions.put("top_1", position)
                (target as HomeLearningBannerView).onSlideSelected(position)
            }
            2 -> {
                super.onPageSelected(position)
                val activity = target as NewTheoryActivity
                // Only the tab kinds at ordinals 1, 2 and 4 show the progress bar
                val showProgress = when (activity.tabs.getOrNull(position)?.tabItemTag?.ordinal) {
                    1, 2, 4 -> true
                    else -> false
                }
                activity.binding.title.visibility = if (showProgress) View.VISIBLE else View.GONE
            }
            3 -> {
                super.onPageSelected(position)
                val sheet = target as PagerSheetFragment
                // With 4 sections lastIndex is 3: position 0 hides btFirst and position 3 hides
                // iconButton. A null adapter gives lastIndex 0, so page 0 hides both.
                val lastIndex = sheet.pagerAdapter?.sections?.size?.minus(1) ?: 0
                sheet.binding.apply {
                    btFirst.visibility = if (position == 0) View.GONE else View.VISIBLE
                    iconButton.visibility = if (position == lastIndex) View.GONE else View.VISIBLE
                }
            }
            4 -> {
                super.onPageSelected(position)
                val sheet = target as TheoryPagerFragment
                val lastIndex = sheet.pagerAdapter?.sections?.size?.minus(1) ?: 0
                // binding!! throws if the fragment's view binding has already been cleared.
                sheet.binding!!.apply {
                    leadingView.visibility = if (position == 0) View.GONE else View.VISIBLE
                    nextButton.visibility = if (position == lastIndex) View.GONE else View.VISIBLE
                }
            }
            5 -> {
                val fragment = target as TheoryTabFragment
                // Page 0 calls one tracker method and every other page calls the other, then the
                // tab highlight follows the selection.
                if (position == 0) fragment.analytics.tracker.trackNotificationDismiss()
                else fragment.analytics.tracker.trackAppForeground()
                fragment.highlightTab(position)
            }
            6 -> {
                super.onPageSelected(position)
                val activity = target as OnboardingActivity
                // A position beyond pageSteps returns from onPageSelected entirely, so neither
                // analytics nor visibility is updated.
                val stage = activity.pageSteps.getOrNull(position) ?: return
                // Ordinals 0 to 7 each trigger one tracker call. A higher ordinal logs nothing but
                // still reaches the visibility updates below.
                when (stage.ordinal) {
                    0 -> activity.analytics.tracker.trackRatingSubmit()
                    1 -> activity.analytics.tracker.trackDailyGoalMet()
                    2 -> activity.analytics.tracker.trackPurchaseStart()
                    3 -> activity.analytics.tracker.trackTutorialSkip()
                    4 -> activity.analytics.tracker.resetAnalytics()
                    5 -> activity.analytics.tracker.trackDailyGoalMissed()
                    6 -> activity.analytics.tracker.trackRetry()
                    7 -> activity.analytics.tracker.trackPermissionAsk()
                }
                activity.binding.apply {
                    // Visibility of the progress bar and back button comes from membership of the
                    // current stage in the activity's stage collections.
                    progressBarStage.visibility =
                        if (stage in activity.progressBarStages) View.VISIBLE else View.GONE
                    btnBack.visibility =
                        if (stage in activity.backButtonStages) View.VISIBLE else View.GONE
                }
            }
            7 -> {
                super.onPageSelected(position)
                val activity = target as AlphabetLessonActivity
                // The stroke selection happens first, for every page, before any check of whether
                // the page is a question.
                activity.viewModel.selectStroke(position)
                val analyticsTracker = activity.analyticsTracker
                val viewModel = activity.viewModel
                val unitIndex = viewModel.position
                val script = viewModel.script
                val lessonId = viewModel.lessonId
                val questionId = viewModel.getPathSymbol(position)
                // An empty path symbol skips all logging for this page.
                if (questionId.isNotEmpty()) {
                    val page = viewModel.pagesLive.value?.getOrNull(position)
                    if (page != null) {
                        val type = page.kind
                        // Only question pages are reported
                        if (!type.isNonQuestion() && type != ExerciseType.REVIEW_SUMMARY) {
                            // The flag makes the screen-view event one-shot: it is sent on the
                            // first question page seen and not again while the flag stays true.
                            if (!analyticsTracker.flag) {
                                analyticsTracker.flag = true
                                analyticsTracker.logEvent(
                                    "alphabet_lesson_scr_view",
                                    mapOf(
                                        "lesson_id" to lessonId,
                                        "character_type" to script.key,
                                        "character_text" to viewModel.getDisplayText(position),
                                        "unit_number" to unitIndex + 1,
                                        "flow_type" to viewModel.entryMode.key,
                                    ),
                                )
                            }
                            // add returns true only the first time a question id enters the set,
                            // so revisiting a page does not resend its view event. The attempt
                            // number reads tintList, treats a missing id as 0 and raises it to at
                            // least 1, while unit_number converts the zero-based position to
                            // one-based.
                            if ((analyticsTracker.tintMode as MutableSet<Any>).add(questionId)) {
                                analyticsTracker.logEvent(
                                    "alphabet_lesson_question_view",
                                    mapOf(
                                        "lesson_id" to lessonId,
                                        "unit_number" to unitIndex + 1,
                                        "character_type" to script.key,
                                        "character_text" to viewModel.getDisplayText(position),
                                        "question_id" to questionId,
                                        "question_kind" to viewModel.getTypeNameLower(position),
                                        "attempt_number" to
                                            ((analyticsTracker.tintList as Map<String, Int>)[questionId] ?: 0).coerceAtLeast(1),
                                    ),
                                )
                            }
                        }
                    }
                }
            }
            8 -> {
                val fragment = target as VideoSpeakingTabView
                // If no listener is set, the selection is ignored.
                fragment.onPageChanged?.invoke(position)
            }
            10 -> {
                val fragment = target as OnboardingFragment
                super.onPageSelected(position)
                // Positions past 2 reuse the first image.
                val background = when (position) {
                    0 -> R.drawable.onboarding_image1
                    1 -> R.drawable.onboarding_image2
                    2 -> R.drawable.onboarding_image3
                    else -> R.drawable.onboarding_image1
                }
                fragment.binding!!.rootLayout.setBackgroundResource(background)
                // Cancelling and clearing the old job before startAutoScroll restarts the timer
                // after every selection, manual or automatic, so the next auto-advance counts from
                // the latest page change.
                fragment.autoScrollJob?.cancel(null)
                fragment.autoScrollJob = null
                fragment.startAutoScroll()
            }
            // kind 11 moved to app.lesson2.MainTabPageSelectCallback (nothing creates it).
            12 -> {
                super.onPageSelected(position)
                val activity = target as OldMainActivity
                // The bottom navigation highlight is synced before the activity handles the tab
                // switch.
                activity.binding.navigationView.setSelected(position)
                activity.onTabSelected(position)
            }
            13 -> {
                // Records the slide index under "top_2", the same way kind 1 does for its banner.
                FeatureFlags.bannerPositions.put("top_2", position)
                (target as AccountBannerTop2View).onSlideSelected(position)
            }
            15 -> {
                val activity = target as DravoVexContentActivity
                // A null content or a position outside the dialogues leaves dialogIndex null, and
                // the event then reports the raw position instead.
                val dialogIndex =
                    activity.viewModel.content?.let { it.dialogues.getOrNull(position)?.index }
                activity.analytics.tracker.logEvent(
                    "ult_content_card_swipe",
                    mapOf(
                        "dialogue_index" to (dialogIndex ?: position),
                        "total" to (activity.pageAdapter?.items?.size ?: 0),
                    ),
                )
                // Sizes are given in sdp and converted to pixels. The selected dot is 24 wide and
                // the others 8, all 8 high, with a 4 start margin on every dot after the first.
                // With 3 dots and position 1, the widths are 8, 24, 8.
                val margin = 4.sdpToPixels(activity).toInt()
                activity.dotViews.forEachIndexed { index, dot ->
                    val isSelected = index == position
                    val size = (if (isSelected) 24.sdpToPixels(activity) else 8.sdpToPixels(activity)).toInt()
                    val height = 8.sdpToPixels(activity).toInt()
                    val params = dot.layoutParams as LinearLayout.LayoutParams
                    params.width = size
                    params.height = height
                    if (index > 0) params.marginStart = margin
                    // Assigning layoutParams back makes the view request a new layout so the size
                    // change appears.
                    dot.layoutParams = params
                    dot.background = activity.createDotDrawable(isSelected)
                }
                // The next button is refreshed after the dots, on every selection.
                activity.updateNextButton()
            }
            16 -> {
                super.onPageSelected(position)
                val activity = target as DravoVexQuestionsActivity
                // The question index is set before the debug log. A null list, an out-of-range
                // position or a kind already in completedStageKeys skips the log.
                activity.questionViewModel.setQuestionIndex(position)
                activity.lessonViewModel.vocabList.value
                    ?.getOrNull(position)
                    ?.takeUnless { it.kind in activity.completedStageKeys }
                    ?.also {
                        DebugLogger.logQuestion(
                            "Ultimate",
                            activity.lessonViewModel.courseId,
                            activity.lessonViewModel.dialogueType,
                            position,
                            it,
                        )
                    }
            }
            17 -> {
                val activity = target as GamificationIntroActivity
                // All page handling for this screen is delegated to showPage.
                activity.showPage(position)
            }
            20 -> {
                super.onPageSelected(position)
                val activity = target as LessonActivity
                // Only the question index is pushed; the progress bar is handled by
                // onPageScrolled.
                activity.lessonViewModel.setQuestionIndex(position)
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = target as ArrayList<androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback>
                try {
                    for (callback in callbacks) {
                        callback.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e,
                    )
                }
            }
            else -> super.onPageSelected(position)
        }
    }

    /**
     * Only kinds 1, 13, 14 and 19 react to scroll-state changes; every other kind uses the base
     * method.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            1 -> {
                // 1 = the user started dragging
                if (state == 1) {
                    val view = target as HomeLearningBannerView
                    FeatureFlags.interactedBanners.add("top_1")
                    // Removing the pending runnable stops auto-scroll, and nothing here reposts
                    // it, so the banner stays manual afterwards. Its key is also added to the
                    // shared interactedBanners set.
                    view.autoScrollHandler.removeCallbacks(view.autoScrollRunnable)
                }
            }
            13 -> {
                if (state == 1) {
                    val view = target as AccountBannerTop2View
                    // Mirrors kind 1 for the "top_2" banner.
                    FeatureFlags.interactedBanners.add("top_2")
                    view.autoScrollHandler.removeCallbacks(view.autoScrollRunnable)
                }
            }
            14 -> {
                if (state == 1) {
                    // Same pattern for "top_4", except the runnable is removed from bannerHandler.
                    FeatureFlags.interactedBanners.add("top_4")
                    val view = target as HomePremiumBannerView
                    view.bannerHandler.removeCallbacks(view.autoScrollRunnable)
                }
            }
            19 -> {
                @Suppress("UNCHECKED_CAST")
                val callbacks = target as ArrayList<androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback>
                try {
                    for (callback in callbacks) {
                        callback.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException(
                        "Adding and removing callbacks during dispatch to callbacks is not supported",
                        e,
                    )
                }
            }
            else -> super.onPageScrollStateChanged(state)
        }
    }
}
