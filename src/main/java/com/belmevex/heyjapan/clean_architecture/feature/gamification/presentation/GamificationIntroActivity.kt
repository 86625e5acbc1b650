/*
 * Runs the gamification intro as a ViewPager2 of pages built from intent extras. Every page change
 * goes through showPage, which sets the title, tracks a step or migration view, and starts or
 * stops the petal Lottie animation. Goals come from GoalViewModel: onCreate starts a load only
 * when none is held or in progress. Goal state and error events are sent to
 * GamificationIntroCallback handlers 0 and 1. The same slide animation is applied when the screen
 * opens and when it finishes.
 */
package com.belmevex.heyjapan.clean_architecture.feature.gamification.presentation

import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.airbnb.lottie.LottieAnimationView
import gamification.GamificationIntroCallback
import gamification.LoadFailureCallback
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
    /** Whether only the goal page is shown (IntroValueSupplier 0: the "extra_goal_only" extra). */
    @JvmField
    val goalOnly = lazy(IntroValueSupplier(this, 0))
    /**
     * Built once, on first use in onCreate, from the intent extras (IntroValueSupplier 1:
     * "extra_goal_only" gives the goal page alone, "extra_logged_in" adds the sync page).
     */
    val pages: List<GamificationIntroPage> by lazy {
        @Suppress("UNCHECKED_CAST")
        IntroValueSupplier(
            this,
            1
        ).invoke() as List<GamificationIntroPage>
    }
    lateinit var binding: ScreenBinding3

    lateinit var adapter: ContentAdapter

    /**
     * When true, showPage hides and cancels the petal animation even on pages that have petals.
     */
    var reduceMotion = false

    override fun setupViews() {
        binding = ScreenBinding3.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * The transition is applied after super.finish() so that it replaces the default close
     * animation.
     */
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.slide_up_in_200, R.anim.no_anim)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.slide_up_in_200, R.anim.no_anim)

        CompatUtils.applyNavigationIconsForTheme(window)

        // Goal pages get the stage picker; a picked stage goes to GamificationIntroCallback 2,
        // which selects it in viewModel.goals.
        adapter = ContentAdapter(pages, GamificationIntroCallback(this, 2))
        (binding.contentView as ViewPager2).adapter = adapter
        (binding.contentView as ViewPager2).registerOnPageChangeCallback(object : OnPageChangeCallback() {
            // Swipes and programmatic page changes both go through showPage, so the title,
            // tracking and animation follow the visible page.
            override fun onPageSelected(position: Int) {
                showPage(position)
            }
        })

        (binding.secondView as LottieAnimationView).setFailureListener(
            LoadFailureCallback(this, 0)
        )

        // (The other version's title click, showInfoList, moved to IntroGoalDialogFlow.)

        showPage(0)

        // The ViewModel outlives activity recreation. Because of this check, a rotation or a load
        // still in progress does not start a second request.
        if (viewModel.goals.value == null && !viewModel.loading) {
            viewModel.loadGoals()
        }
        // Goal state is delivered only while the activity is at least started, and the observer is
        // removed when it is destroyed.
        viewModel.goalsReadOnly.observe(this) { state ->
            GamificationIntroCallback(this, 0).invoke(state)
        }
        viewModel.errorEvents.observe(this) { event ->
            GamificationIntroCallback(this, 1).invoke(event)
        }
    }

    /**
     * index must be a valid position in pages. A page flagged as both goal and migration gets the
     * goal title, because isGoal is checked first.
     */
    fun showPage(index: Int) {
        (binding.titleView as TextView).setText(
            when {
                pages[index].isGoal -> R.string.notice
                pages[index].isMigration -> R.string.migration_intro_excuse_title
                else -> R.string.info
            }
        )

        if (pages[index].isMigration) {
            // Migration pages are tracked under their own event with no step. Other pages report a
            // 1-based step, so index 0 is sent as step 1.
            analytics.track("gam_migration_view", emptyMap())
        } else {
            analytics.track(
                "gam_intro_step_view",
                mapOf("step" to (index + 1))
            )
        }

        // Hoạt ảnh chỉ chạy trên trang có cánh hoa.
        val page = pages[index]
        // If the animation failed to load, it is still simply shown or hidden by the visibility
        // set here.
        val playRain = page.hasPetals && !reduceMotion
        (binding.secondView as View).isVisible = playRain
        if (playRain) {
            // The animation is started only when it is not already running, so revisiting a petal
            // page does not restart it from the beginning.
            if (!(binding.secondView as LottieAnimationView).isAnimating) {
                (binding.secondView as LottieAnimationView).playAnimation()
            }
        } else {
            (binding.secondView as LottieAnimationView).cancelAnimation()
        }
    }

    /**
     * Rebinding every page lets the views pick up resources for the new configuration without
     * recreating the adapter.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adapter.notifyDataSetChanged()
    }
}
