/*
 * Runs one of four settings-sheet actions chosen by kind when invoked with no arguments: a rating
 * request, a view-model refresh, a study-progress reset, or a one-time refresh plus resumable
 * task. Each branch fetches the view model from the sheet at call time.
 */
package app.settings2

import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.logout.ResetStudyProgressJob
import app.support3.AppHelpers
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.launch
import belmeria.ResumableTask

class LifecycleAction(
    private val fragment: SettingsBottomSheet,
    private val kind: Int,
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                // Tied to the view lifecycle, so the rating request is cancelled if the sheet's
                // view is destroyed first.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    val vm = fragment.getViewModel()
                    val result = vm.requestRating()
                    if (result.shouldEarnAchievement) {
                        AppHelpers.postIntPairEvent(5, 46, EventBus.getDefault())
                    }
                }
            }

            1 -> {
                fragment.getViewModel().refresh()
            }

            2 -> {
                val vm = fragment.getViewModel()
                // Launched in the view-model scope rather than the view's, so the reset outlives
                // the sheet's view.
                vm.viewModelScope.launch { ResetStudyProgressJob(vm)() }
            }

            else -> {
                val vm = fragment.getViewModel()
                // The flag is set before refreshing, so later invocations skip this branch
                // entirely.
                if (!vm.ratingShown) {
                    vm.ratingShown = true
                    vm.refresh()
                    vm.viewModelScope.launch { ResumableTask(vm, null, 28).invoke(this) }
                }
            }
        }
    }
}
