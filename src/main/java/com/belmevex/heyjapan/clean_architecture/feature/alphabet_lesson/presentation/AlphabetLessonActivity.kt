/*
 * Runs one alphabet lesson as a full-screen pager whose pages the user cannot swipe, so every page
 * change comes from the view model's selected index. onCreate builds the pager and buttons, then
 * subscribes to the view model's LiveData for page items, selected index, review state, progress,
 * completion and a finish event. Back and next clicks call into the view model, which changes that
 * LiveData, and the observers then move the pager and show or hide the controls. finish() passes
 * result codes and extras to the caller, and onDestroy releases the dialog, pager callback,
 * adapter and player.
 */
package com.belmevex.heyjapan.clean_architecture.feature.alphabet_lesson.presentation

import app.alphabet.lesson2.CompoundButtonTintHelper
import app.alphabet.lesson2.AlphabetLessonNavigator
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.distinctUntilChanged
import app.dialog2.AppDialog
import app.lesson2.PageChangeRouter
import com.bumptech.glide.Glide
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import tls.CompatUtils
import dagger.hilt.android.AndroidEntryPoint
import dialogs.showQuitDialog
import app.util6.DataUtils.sdpToPixels
import extensions.showReportDialog
import javax.inject.Inject
import app.alphabet.lesson.EntryMode
import app.alphabet.lesson.ExerciseType
import alphabet.lesson.viewmodel.AlphabetLessonViewModel
import lessonviewmodel.NextAction
import app.callback2.MultiTaskHolder
import app.ui.holder.MainPagerAdapter
import preferences.UserPreferences
import app.lesson.sync3.LessonRepository
import app.support2.SystemInfoHelper
import app.util5.AppUtils
import app.ui.binding.AlphabetLessonScreenBinding

@AndroidEntryPoint(BaseActivity::class)
class AlphabetLessonActivity : Hilt_AlphabetLessonActivity(), AlphabetLessonNavigator {

    /**
     * Reading this before setupViews has inflated it throws, and onCreate reads it right after
     * super.onCreate.
     */
    lateinit var binding: AlphabetLessonScreenBinding
    val viewModel: AlphabetLessonViewModel by viewModels()
    
    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analyticsTracker: CompoundButtonTintHelper

    @Inject
    lateinit var lessonRepository: LessonRepository

    @Inject
    lateinit var userPreferences: UserPreferences

    /**
     * Nullable because onDestroy clears it, so observers reach it only through safe calls.
     */
    var pagerAdapter: MainPagerAdapter? = null
    private var pageChangeCallback: PageChangeRouter? = null
    
    /**
     * When true, finish() returns result 2001 with the next lesson position and whether the lesson
     * was entered for review.
     */
    var shouldReturnResult: Boolean = false
    /**
     * Only 2002 and 2003 have an effect. They are applied after the 2001 result, so they replace
     * it.
     */
    var pendingResultCode: Int? = null
    
    /**
     * Created in onCreate. Its player is released in onDestroy.
     */
    var helper: MultiTaskHolder? = null
    private var progressDialog: AppDialog? = null

    override fun setupViews() {
        binding = AlphabetLessonScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_in_bottom_to_top, R.anim.slide_out_bottom_to_top)
        CompatUtils.applyNavigationBarColor(this, AppUtils.resolveThemeAttrData(R.attr.colorSecondary, this))

        helper = MultiTaskHolder(this)

        (binding.progressBar.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            16.sdpToPixels(this).toInt(),
            systemInfoHelper.getStatusBarHeight() + 8.sdpToPixels(this).toInt(),
            16.sdpToPixels(this).toInt(),
            0
        )

        binding.pager.apply {
            // The adapter is kept in a field so the item observer can submit new page lists to it.
            adapter = MainPagerAdapter(supportFragmentManager, lifecycle, 0).also { pagerAdapter = it }
            isUserInputEnabled = false
            // Stored so onDestroy can unregister the same instance.
            pageChangeCallback = PageChangeRouter(this@AlphabetLessonActivity, 7).also { registerOnPageChangeCallback(it) }
        }

        binding.previousButton.setOnClickAction { handleBackPress() }

        binding.nextButton.setOnClickAction { onNextClicked() }

        viewModel.strokeItemsLive.distinctUntilChanged().observe(this) { pagerAdapter?.submit(it) }
        // Reads the items from the view model rather than the adapter, so button visibility is
        // computed from the list just emitted.
        viewModel.strokeItemsLive.distinctUntilChanged().observe(this) { updateButtonVisibility(binding.pager.currentItem) }
        viewModel.selectedIndexLive.distinctUntilChanged().observe(this) { position -> updateButtonVisibility(position) }
        // The pager follows the selected page (swiping is off, so this is the only way it moves).
        viewModel.selectedIndexLive.distinctUntilChanged().observe(this) { position ->
            if (position < (pagerAdapter?.itemCount ?: 0) && binding.pager.currentItem != position) binding.pager.setCurrentItem(position, false)
        }
        // Only turns input off; nothing here turns it back on when loading becomes false.
        viewModel.loadingLive.distinctUntilChanged().observe(this) { if (it) binding.pager.isUserInputEnabled = false }
        // Called on every emission; logCompleteScreenView itself stops repeats.
        viewModel.completionLive.observe(this) { logCompleteScreenView() }
        viewModel.progress.observe(this) { progress -> binding.progressBar.setProgress(progress) }
        // The event's content is consumed once, so a second delivery of the same event does not
        // finish again.
        viewModel.finishEventLive.observe(this) { if (it.getContentIfNotHandled() != null) finish() }
    }

    override fun handleBackPress() {
        // While loading (review) is set, back ends review on the review summary page instead of asking to quit.
        if (viewModel.loadingLive.value == true) {
            // Playback is stopped and feedback hidden before the summary page is chosen, so
            // neither carries over to it.
            binding.pager.isUserInputEnabled = false
            val lessonViewModel = viewModel
            lessonViewModel.stopPlayback()
            lessonViewModel.feedbackVisible.value = false
            // With no page list, back does nothing more, and swiping stays off. Review's list lacks the summary
            // page, so it is looked up in the full list kept when review began, which is put back.
            val pages = lessonViewModel.originalPages ?: lessonViewModel.pagesLive.value ?: return
            val summaryIndex = pages.indexOfFirst { it.kind == ExerciseType.REVIEW_SUMMARY }
            // Without a summary page, loading stays true and the pages are unchanged, so back
            // keeps doing nothing but stopping playback.
            if (summaryIndex != -1) {
                lessonViewModel.loadingLive.value = false
                lessonViewModel.pagesLive.value = pages
                lessonViewModel.strokeItemsLive.value = pages.map(lessonViewModel::toStrokeItem)
                // Only sets the index; the selected-index observer then moves the pager.
                lessonViewModel.selectStroke(summaryIndex)
            }
            return
        }
        // Outside review, back asks for confirmation, and only confirming finishes.
        showQuitDialog(supportFragmentManager, false, { finish() }, R.string.quit_lesson_message)
    }

    override fun finish() {
        if (shouldReturnResult) {
            // The next lesson is one past the current position and never negative: position 2
            // gives 3, position -1 gives 0.
            val nextPosition = (viewModel.position + 1).coerceAtLeast(0)
            val intent = Intent().apply {
                putExtra("alphabet_next_lesson_position", nextPosition)
                putExtra("alphabet_continue_from_review", viewModel.entryMode == EntryMode.REVIEW)
            }
            setResult(2001, intent)
        }
        pendingResultCode?.let { code ->
            when (code) {
                2002 -> {
                    setResult(2002)
                }
                2003 -> {
                    setResult(2003)
                }
            }
        }
        // The result must be set before super.finish() so the caller receives it. The transition
        // is set afterwards to animate the closing.
        super.finish()
        overridePendingTransition(R.anim.slide_in_bottom_to_top, R.anim.slide_out_bottom_to_top)
    }

    override fun onDestroy() {
        // Each reference is released and nulled before super.onDestroy() so none of them outlives
        // the activity.
        progressDialog?.dismiss()
        progressDialog = null
        pageChangeCallback?.let(binding.pager::unregisterOnPageChangeCallback)
        pageChangeCallback = null
        binding.pager.adapter = null
        pagerAdapter = null
        helper?.releasePlayer()
        helper = null
        super.onDestroy()
    }

    fun logReportClick() {
        // With no selected index, page 0 is reported.
        val index = viewModel.selectedIndexLive.value ?: 0
        analyticsTracker.logEvent("alphabet_lesson_report_click", mapOf(
            "lesson_id" to viewModel.lessonId,
            "character_type" to viewModel.script.key,
            "character_text" to viewModel.getDisplayText(index),
            "question_id" to viewModel.getPathSymbol(index),
            "question_kind" to viewModel.getTypeNameLower(index)
        ))

        // Runs after the click is logged; the report itself goes to the view model.
        showReportDialog(supportFragmentManager) { report -> viewModel.sendReport(report) }
    }

    fun logAudioPlayClick(index: Int) {
        analyticsTracker.logEvent("alphabet_lesson_audio_play_click", mapOf(
            "lesson_id" to viewModel.lessonId,
            "character_type" to viewModel.script.key,
            "character_text" to viewModel.getDisplayText(index),
            "question_kind" to viewModel.getTypeNameLower(index)
        ))
    }

    fun logCompleteContinueClick() {
        // A missing summary is logged as zero time and zero score.
        val completionUiModel = viewModel.summary.value
        analyticsTracker.logEvent("alphabet_lesson_complete_continue_click", mapOf(
            "lesson_id" to viewModel.lessonId,
            "unit_number" to (viewModel.position + 1),
            "character_type" to viewModel.script.key,
            "character_text" to viewModel.getUniqueNames(),
            "completion_time" to (completionUiModel?.durationSeconds ?: 0).toLong(),
            "score" to (completionUiModel?.accuracyPercent ?: 0),
            "attempt_number" to 1
        ))
    }

    fun logCompleteQuitClick() {
        analyticsTracker.logEvent("alphabet_lesson_complete_quit_click", mapOf(
            "lesson_id" to viewModel.lessonId,
            "character_type" to viewModel.script.key,
            "character_text" to viewModel.getUniqueNames()
        ))
    }

    fun logCompleteScreenView() {
        val tracker = analyticsTracker
        // Logged at most once per tracker, even when no summary is available yet.
        if (tracker.hasTintList) return
        tracker.hasTintList = true
        // A null summary leaves the flag set, so this event is then never logged.
        val completionUiModel = viewModel.summary.value ?: return
        tracker.logEvent("alphabet_lesson_complete_scr_view", mapOf(
            "lesson_id" to viewModel.lessonId,
            "unit_number" to (viewModel.position + 1),
            "character_type" to viewModel.script.key,
            "character_text" to viewModel.getUniqueNames(),
            "completion_time" to (completionUiModel.durationSeconds).toLong(),
            "score" to completionUiModel.accuracyPercent,
            "attempt_number" to 1
        ))
    }

    fun updateButtonVisibility(position: Int) {
        // A missing list or an out-of-range position gives null, which hides every control.
        val item = viewModel.strokeItemsLive.value?.getOrNull(position)
        val showProgress = item?.kind?.hasProgress == true
        // The top bar shows only on pages with progress; the next button only on writing-choice pages.
        val visibility = if (showProgress) View.VISIBLE else View.GONE
        binding.progressBar.visibility = visibility
        binding.previousButton.visibility = visibility
        binding.spacer.visibility = visibility

        // For example, a progress page of kind CHOOSE_CORRECT_WRITING shows next, while any other
        // progress page shows only the bar, previous button and spacer.
        binding.nextButton.visibility =
            if (showProgress && item?.kind == ExerciseType.CHOOSE_CORRECT_WRITING) View.VISIBLE else View.GONE
    }

    fun onNextClicked() {
        // Next either moves one page forward or ends the lesson, depending on what the view model
        // decides.
        when (viewModel.resolveNextAction()) {
            NextAction.MOVE_TO_NEXT_PAGE -> {
                val current = viewModel.selectedIndexLive.value ?: 0
                val pages = viewModel.pagesLive.value.orEmpty()
                // On the last page, moving on does nothing.
                if (current + 1 < pages.size) viewModel.selectStroke(current + 1)
            }
            NextAction.COMPLETE_LESSON -> {
                // The view model's isInitialized flag chooses between the current completion path
                // and the legacy one.
                if (viewModel.isInitialized) viewModel.completeLesson()
                else viewModel.completeLegacyLesson()
            }
        }
    }

    // Preloads the images of this page and the next two.
    fun preloadImages(position: Int) {
        // Inclusive range: position 4 loads pages 4, 5 and 6. Pages without an arrange word or
        // with a blank URL are skipped.
        for (targetPosition in position..position + 2) {
            val url = viewModel.getArrangeWord(targetPosition)?.imageUrl.orEmpty()
            if (!url.isBlank()) Glide.with(this).load(url).preload()
        }
    }

    companion object {
        const val defaultPosition = 0
    }
}
