/*
 * Chooses one collection job for a session fragment by its case index. Cases 0 to 3 each collect
 * one view-model flow into a collector built for that case. Any other index runs a block that
 * repeatOnLifecycle starts each time the view lifecycle reaches STARTED and cancels when it drops
 * below it.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.FragmentFlowCollector
import app.coroutines.FragmentLifecycleBlock
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class CollectionStateCollector(
    private val owner: BelmeRiaSessionFragment,
    completion: Continuation<Unit>?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            0 -> owner.vocabViewModel.contentState.collect(SessionFragmentCollector(owner, 0))

            1 -> owner.vocabViewModel.contentEffect.collect(FragmentFlowCollector(owner, 9))

            2 -> owner.vocabViewModel.sessionUiState.collect(SessionFragmentCollector(owner, 1))

            3 -> owner.getInjectedViewModel().uiState.collect(SessionFragmentCollector(owner, 2))

            else -> owner.viewLifecycleOwner.repeatOnLifecycle(
                Lifecycle.State.STARTED,
                FragmentLifecycleBlock(owner, null, 24)
            )
        }
    }
}
