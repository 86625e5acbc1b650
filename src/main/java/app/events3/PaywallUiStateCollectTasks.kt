package app.events3

import androidx.lifecycle.a0_2
import com.belmevex.heyjapan.clean_architecture.feature.vocab_notebook.data.datasources.CollectAction
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import app.lessons.BasePaywallDialog
import app.lessons.DravoVexPaywallDialog

/**
 * Moved from [SuspendTask] (app.events3) kind 28 and the default (kind 29): DravoVexPaywallDialog's and BasePaywallDialog's UI state collected through a CollectAction. Nothing in the tree creates it (creators pass kinds 7, 15, 22, 23,
 * 25-27); an earlier round (p7, round 2) had dropped it, leaving one-line descriptions. The lines stand as they stood in the
 * first commit, with the fields they read as constructor parameters.
 */
class PaywallUiStateCollectTasks(val target: Any?, val kind: Int) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (kind) {
            28 -> {
                val dialog = target as DravoVexPaywallDialog
                val uiState = dialog.viewModel.uiState
                a0_2.f(uiState.asStateFlow(), dialog.viewLifecycleOwner.lifecycle)
                    .collectLatest(CollectAction(dialog, null, 6))
                Unit
            }
            else -> {
                val dialog = target as BasePaywallDialog
                val uiState = dialog.viewModel.uiState
                a0_2.f(uiState.asStateFlow(), dialog.viewLifecycleOwner.lifecycle)
                    .collectLatest(CollectAction(dialog, null, 7))
                Unit
            }
        }
    }
}
