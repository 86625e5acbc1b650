package app.schedule

import android.view.View
import debugui.DayFormatter
import onboarding.OnboardingStep
import onboarding.OnboardingUiState
import onboarding.OnboardingViewModel
import profile.UserProfile
import screen.ReviewFragment
import screen.SessionFragment
import throttle.ThrottleKey
import throttle.ThrottleRecord
import throttle.ThrottleReport

/**
 * Moved from [ActionDispatcher] (app.schedule) kinds 18, 19 and 21-23: the onboarding, profile and throttle-report helpers; nothing in the tree creates them (creators pass
 * kinds 17, 20, 26, 28 and 29). An earlier round had dropped them; the lines stand as they stood in the first commit,
 * with the fields they read as constructor parameters.
 */
class OnboardingProfileThrottleHelpers(@JvmField val target: Any?, @JvmField val kind: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // kind must match the runtime type of target and arg in each branch; any other pairing
        // throws ClassCastException at the first cast.
        when (kind) {
            18 -> {
                val fragment = target as SessionFragment
                val loading = arg as Boolean
                fragment.binding?.loading?.progressBar?.visibility = if (loading) View.VISIBLE else View.GONE
                return Unit
            }
            19 -> {
                val fragment = target as ReviewFragment
                val saving = arg as Boolean
                // The flag is stored even when there is no state or binding yet.
                fragment.isSaving = saving
                val state = fragment.state
                if (state != null) {
                    val binding = fragment.binding
                    if (binding != null) {
                        // Both buttons are disabled while saving or once the review is finished.
                        val enabled = !(state.isFinished || saving)
                        binding.retryButton.isEnabled = enabled
                        binding.nextButton.isEnabled = enabled
                    }
                }
                return Unit
            }
            21 -> {
                val viewModel = target as OnboardingViewModel
                val state = arg as OnboardingUiState
                val planBuilder = viewModel.planBuilder
                val profile = viewModel.profile
                val items = viewModel.answers.items
                return state.copy(
                    step = OnboardingStep.READY,
                    plan = planBuilder.build(profile, null, items)
                )
            }
            22 -> {
                val profile = target as UserProfile
                val state = arg as OnboardingUiState
                // A null profile name becomes an empty string.
                return state.copy(step = OnboardingStep.NAME, name = profile.name ?: "")
            }
            23 -> {
                val report = target as ThrottleReport
                val entry = arg as Map.Entry<ThrottleKey, ThrottleRecord>
                val key = entry.key
                val record = entry.value
                // Both days are formatted relative to report.today.
                val pausedUntil = DayFormatter.format(report.today, record.pausedUntilDay)
                val shown = DayFormatter.format(report.today, record.shownDay)
                return "  ${key.label}: t\u1eaft ${record.dismissCount} \u00b7 d\u1eebng t\u1edbi $pausedUntil" +
                    " \u00b7 hi\u1ec7n $shown \u00d7${record.shownCount}"
            }
            else -> throw IllegalArgumentException("kind $kind")
        }
    }
}
