/*
 * Builds the onboarding carousel screen: onCreateView finds the required views and wraps them in a
 * binding, onViewCreated wires the pager, indicator, buttons and access observer, and a coroutine
 * loop advances the pager. The binding and autoScrollJob are shared between the lifecycle
 * callbacks and the loop. onPause and onDestroyView cancel the job, onViewCreated and onResume
 * start it again, and onDestroyView clears the binding last. Button clicks go to
 * OnboardingActionListener, which calls back into analytics and viewModel here.
 */
package app.onboarding2

import com.belmevex.heyjapan.R

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AnalyticsTracker
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingViewModel
import app.lesson2.PageChangeRouter
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.TextButton
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import dagger.hilt.android.AndroidEntryPoint
import home.adapter.LessonPagerAdapter
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Onboarding carousel: intro slides in a pager with a dots indicator that
 * auto-advances every 1 500 ms while the view is resumed. One button moves on
 * to the favourites step, the other opens sign-in.
 */
@AndroidEntryPoint(Fragment::class)
class OnboardingFragment : Hilt_OnboardingFragment() {

    // ----------------------------------------------------------
    // Injected Dependencies
    // ----------------------------------------------------------

    @Inject
    lateinit var systemInfoHelper: SystemInfoHelper

    @Inject
    lateinit var analytics: AnalyticsTracker

    // ----------------------------------------------------------
    // UI State
    // ----------------------------------------------------------

    var binding: OnboardingScreenBinding? = null

    /**
     * Handle to the running auto-scroll loop, kept so that a new start or a pause can cancel it
     * and at most one loop stays alive.
     */
    var autoScrollJob: Job? = null
    val autoScrollDelay = 1_500L

    // ----------------------------------------------------------
    // ViewModel
    // ----------------------------------------------------------

    /** Shared with the splash and the host activity. */
    val viewModel: OnboardingViewModel by activityViewModels()

    // ----------------------------------------------------------
    // Fragment Lifecycle
    // ----------------------------------------------------------

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.layout_screen_onboarding, container, false)
        // Each lookup fails fast with the missing view's resource name instead of failing later on
        // a null cast.
        val applicationBadgeRecord = rootView.findViewById<TextButton>(R.id.button)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.button))
        val moduleNextVersion = rootView.findViewById<TextButton>(R.id.button2)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.button2))
        val zoneNoticeValue = rootView as ConstraintLayout
        val homeTagSummary = rootView.findViewById<DotsIndicator>(R.id.dots_indicator)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.dots_indicator))
        val gridIndexMode = rootView.findViewById<ViewPager2>(R.id.view_pager)
            ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.view_pager))
        // The root is passed twice; the casts in onViewCreated rely on this argument order, so
        // keep the two in step.
        binding = OnboardingScreenBinding(zoneNoticeValue, applicationBadgeRecord, moduleNextVersion, gridIndexMode, homeTagSummary, zoneNoticeValue)
        return zoneNoticeValue
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Logged only on first creation, so restoring the fragment from saved state does not count
        // a second view.
        if (savedInstanceState == null) {
            analytics.tracker.logOnboardingView()
        }

        // Top padding equal to the status bar height keeps the content below it.
        systemInfoHelper.statusBarHeight.let { statusBarHeight ->
            (binding!!.rootLayout as ConstraintLayout).setPadding(0, statusBarHeight, 0, 0)
        }

        (binding!!.bodyView as ViewPager2).apply {
            // Pages are child fragments tied to the view's lifecycle; the adapter is set before
            // the indicator is attached, because the indicator reads the pager's adapter to draw
            // its dots.
            adapter = LessonPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, false)
            (binding!!.auxView as DotsIndicator).setViewPager2(binding!!.bodyView as ViewPager2)
            registerOnPageChangeCallback(PageChangeRouter(this@OnboardingFragment, 10))
        }

        (binding!!.rootLayout as ConstraintLayout).setBackgroundResource(R.drawable.background_apply_component_style)

        (binding!!.actionButton as TextButton).applyStyle(OnboardingActionListener(this@OnboardingFragment, 0))
        (binding!!.mainView as TextButton).applyStyle(OnboardingActionListener(this@OnboardingFragment, 1))

        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        viewModel.homeAccessLive.observe(viewLifecycleOwner, AccessStateObserver(this, 1))

        // Start auto-scroll after binding is ready.
        startAutoScroll()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The job is cancelled before binding is cleared; the loop's null check on binding would
        // also end it.
        autoScrollJob?.cancel()
        autoScrollJob = null
        binding = null
    }

    override fun onResume() {
        super.onResume()
        startAutoScroll()
    }

    override fun onPause() {
        super.onPause()
        // Stops advancing while paused; onResume starts a fresh loop.
        autoScrollJob?.cancel()
        autoScrollJob = null
    }

    // ----------------------------------------------------------
    // Slide auto-scroll loop
    // ----------------------------------------------------------

    fun startAutoScroll() {
        // Cancels any earlier loop first, since onViewCreated and onResume both call this and
        // would otherwise run two loops that each advance the pager.
        autoScrollJob?.cancel()
        // Launched in the view lifecycle scope, so the loop is also cancelled when the view is
        // destroyed.
        autoScrollJob = viewLifecycleOwner.lifecycleScope.launch {
            while (true) {
                delay(autoScrollDelay)
                // Breaks out when the binding or the adapter is gone instead of throwing.
                val pager = binding?.bodyView as? ViewPager2 ?: break
                val count = pager.adapter?.itemCount ?: break
                // Wraps to the first page: with 3 items and current 2, (2 + 1) % 3 = 0; an empty
                // adapter leaves the page alone.
                if (count > 0) pager.currentItem = (pager.currentItem + 1) % count
            }
        }
    }
}
