/*
 * Runs coroutine work for DravoVexFragment, with caseIndex choosing the work: case 0 collects the
 * paywall view model's paywallFlows into a FragmentFlowCollector, and any other case runs case 0
 * tied to the view lifecycle.
 */
package dravovex

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import collectors.FragmentFlowCollector
import kotlinx.coroutines.CoroutineScope

class DravoVexFlowCollector(
    private val fragment: DravoVexFragment,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val t = fragment
        // repeatOnLifecycle cancels the collection whenever the view drops below STARTED and
        // starts it again on each return.
        when (caseIndex) {
            0 -> {
                t.paywallViewModel.paywallFlows.collect(FragmentFlowCollector(t, 15))
            }
            else -> {
                // Collect only while the view is at least started
                t.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    DravoVexFlowCollector(t, 0)
                )
            }
        }
    }
}
