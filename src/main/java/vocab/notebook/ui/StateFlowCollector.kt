/*
 * Runs one of three suspending jobs for a BelmeRiaFragment, chosen by caseIndex: collecting group
 * card views, collecting due cards, or repeating a block while the view lifecycle is STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope

class StateFlowCollector(private val host: BelmeRiaFragment, private val caseIndex: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> host.statusViewModel.groupCardViews.collect(BelmeRiaStatusObserver(host, 0))
            // Any caseIndex other than 0 or 1 falls through to the lifecycle-bound branch.
            1 -> host.statusViewModel.dueCards.collect(BelmeRiaStatusObserver(host, 1))
            else -> host.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, BackgroundTaskContinuation(host, null, 0))
        }
    }
}
