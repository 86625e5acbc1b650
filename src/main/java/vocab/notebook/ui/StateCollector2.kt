/*
 * Collects ResultFragment's result events into a StateCollector, and runs an ActionContinuation
 * block on the fragment's view lifecycle. That block starts each time the view reaches STARTED and
 * is cancelled when the view drops below it.
 */
package vocab.notebook.ui

import kotlinx.coroutines.CoroutineScope

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import app.collector.StateCollector

private class StateCollector2(
    private val fragment: ResultFragment,
) {
    suspend fun collectResultState() {
        val collector = StateCollector(fragment, 11)
        
        // collect suspends for as long as the events flow stays active.
        fragment.resultViewModel.events.collect(collector)
    }
}



private class StateCollector2Started(
    private val fragment: Fragment,
) {
    suspend inline fun collectWhileStarted() {
        val block = (ActionContinuation(fragment, null, 28) as suspend CoroutineScope.() -> Unit)
        
        // viewLifecycleOwner throws if the fragment's view is not created, so this must run once
        // the view exists.
        val viewLifecycleOwner = fragment.viewLifecycleOwner
        
        viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            block,
        )
    }
}
