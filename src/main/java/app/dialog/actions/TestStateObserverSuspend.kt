/*
 * Collects one of the fragment's view-model flows into a matching collector, chosen by type.
 * Selection and outcomes go to TestStateCollector, and the two button states go to wrapped
 * ButtonTextCollector instances. Each collect suspends until the flow ends or the scope is
 * cancelled.
 */
package app.dialog.actions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import blocks.FragmentBlock
import flows.TransformingCollector
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

class TestStateObserverSuspend(private val fragment: StudyMenuFragment, private val type: Int) : suspend (CoroutineScope) -> Unit {
    /** StudyMenuFragment.onViewCreated launches it in this form: (fragment, no completion, type). */
    constructor(fragment: StudyMenuFragment, completion: Continuation<*>?, type: Int) : this(fragment, type)

    override suspend fun invoke(scope: CoroutineScope) = observe()

    suspend fun observe() {
        when (type) {
            0 -> fragment.viewModel.selection.collect(TestStateCollector(fragment, 0))
            1 -> fragment.viewModel.primaryButtonState.collect(TransformingCollector(ButtonTextCollector(fragment, 0), 5))
            2 -> fragment.viewModel.outcomes.collect(TestStateCollector(fragment, 1))
            3 -> fragment.viewModel.secondaryButtonState.collect(TransformingCollector(ButtonTextCollector(fragment, 1), 5))
            else -> {
                // repeatOnLifecycle starts the FragmentBlock each time the view reaches STARTED
                // and cancels it when the view drops below that state.
                fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED, FragmentBlock(fragment, null, 23))
            }
        }
    }
}
