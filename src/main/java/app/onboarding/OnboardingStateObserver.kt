/*
 * Handles three onboarding state streams, chosen by the integer selector: the tab list, progress
 * bar visibility and back button visibility. For the tab list it stores the tabs, attaches a new
 * pager adapter, picks the step to open and posts the page switch. The step is a saved request if
 * there is one, else a first-time or returning default that the source survey may replace. A saved
 * step is also dispatched once per activity, guarded by the injected flag.
 */
package app.onboarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.dispatch5.DispatchTask
import app.theory.adapters.TheoryTabAdapter
import com.belmevex.heyjapan.clean_architecture.core.ui.buttons.ImageButton
import com.belmevex.heyjapan.clean_architecture.core.ui.progress.CustomProgressBar
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import onboarding.OnboardingStep
import onboarding.TabType
import vocab.notebook.DispatchRunnable

/**
 * Observes state changes from OnboardingViewModel and updates UI accordingly.
 */
class OnboardingStateObserver(
    val activity: OnboardingActivity,
    val what: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (what) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val types = value as List<TabType>?
                if (types.isNullOrEmpty()) return

                activity.levelTypes = types

                val goals = (activity.binding.viewPager as ViewPager2).also {
                    it.adapter = null
                }
                val adapter = TheoryTabAdapter(
                    activity.supportFragmentManager,
                    activity.lifecycle,
                    activity.levelTypes,
                )
                activity.pendingCallback = adapter
                (activity.binding.viewPager as ViewPager2).adapter = adapter

                // A previously requested step takes priority over every default.
                val savedStep = activity.requestedStep.value

                val targetStep = savedStep ?: run {
                    val settings = activity.vm.userSettings
                    val isFirstTime = settings.isFirstTime()

                    val defaultStep = if (isFirstTime) {
                        OnboardingStep.GREETING
                    } else {
                        OnboardingStep.LANGUAGE
                    }

                    // The survey replaces the default only when both conditions hold; for example
                    // a first-time user defaults to GREETING, and if stepReplacedBySurvey returns
                    // GREETING the pager opens SOURCE_SURVEY instead.
                    if (activity.vm.shouldShowSourceSurvey() && defaultStep == activity.vm.stepReplacedBySurvey()) {
                        OnboardingStep.SOURCE_SURVEY
                    } else {
                        defaultStep
                    }
                }

                val index = activity.levelTypes.indexOfFirst { it.step == targetStep }
                // A target step not found among the tabs falls back to page 0.
                val typesIndex = if (index >= 0) index else 0

                // Posting runs the switch on a later pass of the message loop, after the new
                // adapter is set.
                goals.post(DispatchTask(activity, typesIndex, 11))

                // Without a saved step nothing more is done.
                val step = savedStep ?: return
                // The injected flag keeps the saved step from being dispatched again when the tab
                // list is emitted a second time.
                if (!activity.injected) {
                    activity.injected = true
                    goals.post(DispatchRunnable(25, activity, step))
                }
            }
            // The value must be a Boolean; null or another type makes the cast throw.
            1 -> {
                (activity.binding.progressBar as CustomProgressBar).visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
            else -> {
                (activity.binding.backButton as ImageButton).visibility = if (value as Boolean) View.VISIBLE else View.GONE
            }
        }
    }
}
