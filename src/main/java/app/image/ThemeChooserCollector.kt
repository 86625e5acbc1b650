package app.image

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.collector.ActionContinuation
import app.collector.EventCollector
import app.collector.StateCollector
import app.flow2.ThemeChooserViewModel
import com.belmevex.heyjapan.clean_architecture.feature.theme.presentation.ThemeChooserActivity

/**
 * kind 0 collects uiStateFlow and kind 1 collects actionFlow, each suspending until collection
 * ends or is cancelled.
 */
class ThemeChooserCollector(private val activity: ThemeChooserActivity, private val kind: Int) {
    suspend fun collectFlows() {
        when (kind) {
            0 -> (activity.viewModel.value as ThemeChooserViewModel).uiStateFlow.collect(EventCollector(activity, 7))
            1 -> (activity.viewModel.value as ThemeChooserViewModel).actionFlow.collect(StateCollector(activity, 4))
            else ->
                activity.repeatOnLifecycle(Lifecycle.State.STARTED, ActionContinuation(activity, null, 15))
        }
    }
}
