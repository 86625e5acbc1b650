package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import logging.LogHelper
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ScreenBinding3
import gamification.GamificationAnalytics
import gamification.GamificationIntroPage
import gamification.IntroValueSupplier
import app.gamification5.GoalViewModel
import app.dispatch8.ContentAdapter
import javax.inject.Inject
import tls.CompatUtils

@AndroidEntryPoint(BaseActivity::class)
class GamificationIntroActivity : Hilt_GamificationIntroActivity() {
    @Inject
    lateinit var analytics: GamificationAnalytics

    val viewModel: GoalViewModel by viewModels()
    /**
     * Built once, on first use in onCreate, from the goals value at that moment. Goals loaded
     * later do not rebuild these pages.
     */
    val pages: List<GamificationIntroPage> by lazy {
        GamificationIntro.getPages(
            this,
            IntroValueSupplier.streakEntries(viewModel.goals.value),
            viewModel.migrationSelection.value?.birthYear
        )
    }
    lateinit var binding: ScreenBinding3

    lateinit var adapter: ContentAdapter

    var reduceMotion = false

    override fun setupViews() {
        binding = ScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the exit uses the same animation as the entry.
        overridePendingTransition(R.anim.slide_up_in_200, R.anim.no_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up_in_200, R.anim.no_anim)

        CompatUtils.applyNavigationIconsForTheme(window)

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
        binding.contentView.adapter = adapter
        binding.contentView.registerOnPageChangeCallback(object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })

        binding.secondView.setFailureListener {
            LogHelper.log(6, "Lottie load failed ${it.message ?: ""}", null)
        }

        binding.titleView.setOnClickListener { showInfoList() }

        // The first page is set up directly so its title and animation are right before any swipe.
        showPage(0)

        // Skips the load when goals are already held by the ViewModel or a load is running.
        if (viewModel.goals.value == null && !viewModel.loading) {
            viewModel.loadGoals()
        }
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

    fun showPage(index: Int) {
        binding.titleView.setText(
            when {
                // isGoal is checked before isMigration, so a page with both flags gets the notice
                // title.
                pages[index].isGoal -> R.string.notice
                pages[index].isMigration -> R.string.migration_intro_excuse_title
                else -> R.string.info
            }
        )

        if (pages[index].isMigration) {
            analytics.track("gam_migration_view", emptyMap())
        } else {
            // The step is 1-based: the first page reports 1.
            analytics.track(
                "gam_intro_step_view",
                mapOf("step" to (index + 1))
            )
        }

        // Hoạt ảnh chỉ chạy trên trang có cánh hoa.
        val page = pages[index]
        // Off petal pages the view is hidden and its animation cancelled so it stops running.
        val playRain = page.hasPetals && !reduceMotion
        binding.secondView.isVisible = playRain
        if (playRain) {
            // Avoids restarting an animation that is already playing.
            if (!binding.secondView.isAnimating) {
                binding.secondView.playAnimation()
            }
        } else {
            binding.secondView.cancelAnimation()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebinds every page so views pick up resources for the new configuration.
        adapter.notifyDataSetChanged()
    }
}
