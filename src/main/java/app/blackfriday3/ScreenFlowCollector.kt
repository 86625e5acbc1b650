/*
 * Coroutine body chosen by branch. Branch 0 collects the view model's events and 1 its updates,
 * each into a ScreenEventCollector of the same branch. Any other branch runs a launch block each
 * time the view lifecycle reaches STARTED and cancels it whenever the lifecycle drops below that.
 */
package app.blackfriday3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.FragmentLaunchBlock
import kotlinx.coroutines.CoroutineScope

class ScreenFlowCollector(
    val fragment: SmashFragment,
    val branch: Int,
) : suspend (CoroutineScope) -> Unit {
    
    override suspend fun invoke(scope: CoroutineScope) {
        when (branch) {
            0 -> {
                val flow = fragment.viewModel.events
                flow.collect(ScreenEventCollector(fragment, 0))
            }
            1 -> {
                val flow = fragment.viewModel.updates
                flow.collect(ScreenEventCollector(fragment, 1))
            }
            else -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    FragmentLaunchBlock(fragment, null, 25),
                )
            }
        }
    }
}
