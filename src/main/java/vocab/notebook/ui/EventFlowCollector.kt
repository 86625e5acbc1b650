/*
 * Runs one of three suspending jobs for a VocabSourceNoteFragment, chosen by caseIndex: collecting
 * the view model's state, collecting its events, or repeating a block while the view lifecycle is
 * at least STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import app.collector.StateCollector
import kotlinx.coroutines.CoroutineScope

class EventFlowCollector(private val host: VocabSourceNoteFragment, private val caseIndex: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            // Each collect call suspends this coroutine for as long as the flow keeps emitting.
            0 -> host.viewModel.state.collect(StateCollector(host, 8))
            1 -> host.viewModel.events.collect(SourceEventHandler(host.loginHandler, 1))
            else -> host.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, (ActionContinuation(host, null, 25) as suspend CoroutineScope.() -> Unit))
        }
    }
}
