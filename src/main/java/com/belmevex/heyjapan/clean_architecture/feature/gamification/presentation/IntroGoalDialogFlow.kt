package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import app.dispatch8.ContentAdapter
import logging.LogHelper
import gamification.IntroValueSupplier

/**
 * Lines of another version of GamificationIntroActivity, moved here: the screen's creators
 * (HomeFragmentAction with "extra_logged_in", GamificationCelebrationCallback with "extra_goal_only")
 * start the version whose pages, stage selection, Lottie failure listener and observers are
 * IntroValueSupplier, GamificationIntroCallback and LoadFailureCallback. This version built its pages
 * from the goals and the migration selection (GamificationIntro.getPages), opened a
 * GoalSelectionDialog on a page click, showed an info list on a title click (showInfoList) and turned
 * UiState/GoalConst load failures into a dialog (showLoadGoalsErrorDialog); none of these is in any
 * file. The lines are as they stood there.
 */
class IntroGoalDialogFlow(val activity: GamificationIntroActivity) {
    val viewModel get() = activity.viewModel
    val pages get() = activity.pages
    val binding get() = activity.binding
    val supportFragmentManager get() = activity.supportFragmentManager
    var adapter: ContentAdapter
        get() = activity.adapter
        set(value) { activity.adapter = value }

    fun buildPages() =
        GamificationIntro.getPages(
            this,
            IntroValueSupplier.streakEntries(viewModel.goals.value),
            viewModel.migrationSelection.value?.birthYear
        )

    fun setUp() {
        // Positions 1 and 2 preselect 70 and 100; any other page opens with nothing selected.
        adapter = ContentAdapter(pages) { position ->
            // Mở hộp chọn mốc; vị trí 1 và 2 chọn sẵn mốc 70 / 100.
            GoalSelectionDialog.getInstance(
                pages[position],
                when (position) {
                    1 -> 70
                    2 -> 100
                    else -> null
                }
            ).show(supportFragmentManager, GoalSelectionDialog.TAG)
        }

        binding.secondView.setFailureListener {
            LogHelper.log(6, "Lottie load failed ${it.message ?: ""}", null)
        }

        binding.titleView.setOnClickListener { showInfoList() }

        viewModel.goalsReadOnly.observe(this) { state ->
            when (state) {
                is UiState.Success -> Unit
                is UiState.Fail -> viewModel.errorEvents.value =
                    viewModel.errorEvents.value + GoalConst.TASK_LOAD_GOALS
            }
        }
        viewModel.errorEvents.observe(this) { ops ->
            if (GoalConst.TASK_LOAD_GOALS in ops) {
                showLoadGoalsErrorDialog(viewModel)
            }
        }
    }
}
