/*
 * Serves two roles for the onboarding screen: as an action it moves the view model to its next
 * step when one exists, and as an insets listener it measures how far the keyboard rises above the
 * top system inset. That height, clamped at zero, is cached on the activity, and favouriteLive is
 * updated only when it changes.
 */
package app.onboarding

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.callbacks3.ActionCallback
import app.support2.SystemInfoHelper
import com.belmevex.heyjapan.clean_architecture.feature.onboarding.presentation.OnboardingActivity
import kotlin.math.max

/**
 * Listens for window inset changes and executes onboarding step.
 */
class OnboardingInsetsAction(val activity: OnboardingActivity) : ActionCallback, OnApplyWindowInsetsListener {
    override fun execute() {
        val model = activity.vm
        val nextStep = model.nextStep()
        // A null next step means there is none, so the action does nothing.
        if (nextStep != null) {
            model.selectStep(nextStep)
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Bottom of the IME inset.
        val d = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        // the helper must be initialised before the inset is measured
        activity.systemInfoHelper
        val topInsetY = d - SystemInfoHelper.getTopInset(activity)
        // Example: IME bottom 900 and top inset 80 give 820, so favouriteLive gets true; with the
        // keyboard hidden, 0 - 80 = -80 clamps to 0 and it gets false.
        val selectedIndex = max(topInsetY, 0)
        if (selectedIndex != activity.selectedIndex) {
            activity.selectedIndex = selectedIndex
            activity.vm.favouriteLive.update(selectedIndex > 0)
        }
        // The insets are returned unconsumed, so other listeners and children still receive them.
        return insets
    }
}
