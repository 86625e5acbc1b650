/*
 * Kind 1 collects fabState through kind 0 only while the view lifecycle is at least RESUMED, and
 * kind 3, or any other unlisted kind, collects fabActions through kind 2 while at least STARTED.
 * repeatOnLifecycle cancels the inner collection when the state drops below that level and
 * restarts it when the state is reached again. Kinds 0 and 2 collect with no lifecycle bound.
 */
package app.dispatch6

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal class FlowCollectionCoroutine(
    private val fragment: GamificationFragment,
    private val kind: Int,
) {

    suspend fun run(): Unit {
        when (kind) {
        0 -> {
            fragment.homeViewModel.fabState.collect(EventFlowCollector(fragment, 0))
        }
        1 -> {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                FlowCollectionCoroutine(fragment, 0).run()
            }
        }
        2 -> {
            fragment.homeViewModel.fabActions.collect(EventFlowCollector(fragment, 1))
        }
        else -> {
            fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                FlowCollectionCoroutine(fragment, 2).run()
            }
        }
        }
    }
}
