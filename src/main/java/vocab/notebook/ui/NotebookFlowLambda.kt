/*
 * Runs one of three suspending jobs for a BelmeRiaSessionFragment, chosen by kind. Kind 0 collects
 * the view model's uiState and kind 1 collects its events, each into an AlphaChallengeViewModel
 * with the same index. Any other kind repeats a FragmentLaunchBlock whenever the view lifecycle is
 * at least STARTED.
 */
package vocab.notebook.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import launchers.FragmentLaunchBlock

class NotebookFlowLambda(
    val kind: Int,
    val fragment: BelmeRiaSessionFragment,
) {

    suspend fun run() {
        when (kind) {
            0 -> {
                fragment.viewModel.uiState.collect(AlphaChallengeViewModel(fragment, 0))
            }
            1 -> {
                fragment.viewModel.events.collect(AlphaChallengeViewModel(fragment, 1))
            }
            else -> {
                fragment.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    FragmentLaunchBlock(fragment, null, 22),
                )
            }
        }
    }
}
