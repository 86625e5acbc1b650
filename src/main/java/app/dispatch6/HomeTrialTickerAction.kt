package app.dispatch6

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * Moved from app.dispatch6.HomeFragmentAction kind 0: starts the home view model's trial-expiry UI ticker over another version's homeViewModel
 * (trialExpired, timerToken, trialSecondsLeft, uiTickJob, startUiTicker); nothing creates selector 0.
 */
class HomeTrialTickerAction(
    val fragment: HomeLearningFragment,
    val selector: Int
) : Function0<Unit> {

    override fun invoke() {
        when (selector) {
            0 -> {
                val vm = fragment.homeViewModel
                // The trialExpired guard lets this run once per view model.
                if (!vm.trialExpired) {
                    vm.trialExpired = true
                    // Both counters are pre-incremented. For example, trialSecondsLeft 0 becomes
                    // 1, and 1 is passed along with the fresh token.
                    val token = ++vm.timerToken
                    val after = ++vm.trialSecondsLeft
                    // The previous ticker is cancelled before its replacement is stored.
                    vm.uiTickJob?.cancel(null)
                    vm.uiTickJob =
                        vm.viewModelScope.launch {
                            vm.startUiTicker(after, token)
                        }
                }
            }
        }
    }
}
