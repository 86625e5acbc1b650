package vocab.notebook.ui

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import belmeria.FavoritesContent
import belmeria.FormCollectLambda
import belmeria.BelmeRiaViewModel5

/** Moved from [Cta] kind 20 (nothing creates it): collects the no-due status once. */
class StatusNoDueCollectCta(
    private val receiver: Any?,
) : Function0<Any?> {
    override fun invoke(): Any? {
        invokeCase()
        return Unit
    }

    private fun invokeCase() {
                val vm = receiver as BelmeRiaViewModel5
                val state = vm.uiStateFlow.value as? FavoritesContent ?: return
                if (state.noDue != null) {
                    val job = vm.pendingJob
                    // Keeps at most one pending job: a new collector launches only if none exists
                    // or the previous one has finished.
                    if (job == null || !job.isActive) {
                        vm.pendingJob = vm.viewModelScope.launch(block = FormCollectLambda(vm, null, 1))
                    }
                }
    }
}
