/*
 * Runs the onboarding flow as a ViewPager2 whose pages come from the step list in
 * OnboardingViewModel. The view model owns all flow state: the current step, the page index,
 * whether back is enabled, the exit-confirm overlay and the finish event. The activity only
 * observes those LiveData values and draws them, and it routes the back button and the system back
 * press into view-model calls. Swiping is turned off, so pages change only when pageIndex emits.
 * The activity keeps no progress state of its own apart from the latest steps list and the last
 * selected position.
 */
package com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation

import app.theory.adapters.TheoryTabAdapter
import app.lesson2.PageChangeRouter
import app.analytics.AnalyticsTracker
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.heyjapan.R
import com.belmevex.heyjapan.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import databinding.OnboardingBinding
import app.support2.SystemInfoHelper
import javax.inject.Inject
import app.course.selection.LessonHomeViewModel
import app.onboarding2.AccessStateObserver
import onboarding.OnboardingStep

@AndroidEntryPoint(BaseActivity::class)
class OnboardingActivity : Hilt_OnboardingActivity() {
    @Inject
    lateinit var analytics: AnalyticsTracker

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    /**
     * Set in setupViews; onCreate reads it right after super.onCreate, so setupViews must already
     * have run by then or the first access throws UninitializedPropertyAccessException.
     */
    lateinit var binding: OnboardingBinding
    val onboardingViewModel: OnboardingViewModel by viewModels()
    /**
     * Both view models are scoped to this activity; the language chosen through languageViewModel
     * is passed on to onboardingViewModel further down.
     */
    val languageViewModel: LessonHomeViewModel by viewModels()
    private var pagerAdapter: TheoryTabAdapter? = null
    /**
     * Kept so onDestroy can unregister exactly this callback instance.
     */
    var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    var isHandled = false
    var pageSteps: List<OnboardingStep> = emptyList()
    val insetsController by lazy { WindowCompat.getInsetsController(window, window.decorView) }

    /**
     * A step in neither set, such as LANGUAGE, hides both the progress bar and the back button;
     * GREETING and INTRODUCE show only the back button.
     */
    val progressBarStages = setOf(
        OnboardingStep.FAVOURITE,
        OnboardingStep.ALPHABET,
        OnboardingStep.REMINDER,
        OnboardingStep.DAILY_GOAL,
        OnboardingStep.SOURCE_SURVEY
    )
    val backButtonStages = setOf(
        OnboardingStep.GREETING,
        OnboardingStep.INTRODUCE,
        OnboardingStep.FAVOURITE,
        OnboardingStep.ALPHABET,
        OnboardingStep.REMINDER,
        OnboardingStep.DAILY_GOAL,
        OnboardingStep.SOURCE_SURVEY
    )

    /**
     * Stays -1 until the pager reports its first selected page.
     */
    var lastPosition = -1

    override fun finish() {
        super.finish()
        // Called after super.finish so this fade pair replaces the default exit animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun setupViews() {
        binding = OnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        // Keeps the top bar below the status bar.
        val params = binding.topNav.layoutParams as FrameLayout.LayoutParams
        params.setMargins(0, systemInfoHelper.getStatusBarHeight(), 0, 0)
        binding.topNav.layoutParams = params
        // Forced LTR so that page order, and so pageIndex, stays the same under right-to-left
        // locales.
        binding.viewPager.layoutDirection = View.LAYOUT_DIRECTION_LTR
        val callback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                lastPosition = position
            }
        }
        pageChangeCallback = callback
        binding.viewPager.registerOnPageChangeCallback(callback)
        // The step progress bar follows the pages over pageSteps (PageChangeRouter kind 6).
        binding.viewPager.registerOnPageChangeCallback(PageChangeRouter(this, 6))

        binding.viewPager.isUserInputEnabled = false
        binding.btnBack.setOnClick {
            onboardingViewModel.previousStep()
        }

        // Chooses the chrome for the first frame from stored preferences, before any LiveData
        // emits; later currentStep values override it.
        val initialStep =
            if (onboardingViewModel.preferences.isLanguageSelected()) OnboardingStep.GREETING else OnboardingStep.LANGUAGE
        adjustViewHierarchy(initialStep)

        // The system back press never closes the screen directly; it only asks the view model to
        // show the exit confirmation.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onboardingViewModel.showExitConfirm()
            }
        })

        onboardingViewModel.currentStep.observe(this) { step ->
            adjustViewHierarchy(step)
        }
        onboardingViewModel.analyticsEvent.observe(this) { event ->
            analytics.tracker.trackEventWithParams(event, null)
        }
        onboardingViewModel.pageIndex.observe(this) { page ->
            binding.viewPager.currentItem = page
        }
        onboardingViewModel.backEnabled.observe(this) { enabled ->
            binding.btnBack.isEnabled = enabled
        }
        onboardingViewModel.exitConfirmVisible.observe(this) { exitEnable ->
            binding.alertConfirm.root.visibility = if (exitEnable) View.VISIBLE else View.GONE
        }
        // Swallows touches so they don't reach the views below the overlay.
        binding.alertConfirm.container.setOnClickListener { }
        // The last step is done: onboarding ends on the home screen.
        onboardingViewModel.finishEvent.observe(this) {
            AccessStateObserver.openHome(this)
            finish()
        }
        languageViewModel.selectedLanguage.observe(this) { language ->
            onboardingViewModel.setLanguage(language)
        }
        onboardingViewModel.steps.observe(this) { steps ->
            pageSteps = steps
            val adapter = TheoryTabAdapter(this, steps)
            pagerAdapter = adapter
            binding.viewPager.adapter = adapter
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // On API 30 and above the listener hands the insets back unchanged; setting it skips
            // the root view's own inset handling, so the root adds no system-bar padding itself.
            ViewCompat.setOnApplyWindowInsetsListener(binding.rootConstraint) { _, insets ->
                insets
            }
        } else {
            // Runs on every layout pass below API 30 and turns fitsSystemWindows off again each
            // time.
            binding.rootConstraint.viewTreeObserver.addOnGlobalLayoutListener {
                binding.rootConstraint.fitsSystemWindows = false
                binding.rootConstraint.getWindowVisibleDisplayFrame(Rect())
            }
        }
    }

    // Shows the progress bar and the back button only on the steps that use them.
    private fun adjustViewHierarchy(currentStep: OnboardingStep) {
        binding.progressBarStage.visibility =
            if (currentStep in progressBarStages) View.VISIBLE else View.GONE
        binding.btnBack.visibility =
            if (currentStep in backButtonStages) View.VISIBLE else View.GONE
    }

    override fun onDestroy() {
        // Unregisters the stored callback and detaches the adapter before super.onDestroy, so the
        // pager drops its references to the callback and the pages.
        pageChangeCallback?.let { binding.viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        binding.viewPager.adapter = null
        pagerAdapter = null
        super.onDestroy()
    }
}
